/*
 * Retrofit endpoint that posts a chat request to the relay and hands back the raw response body.
 */
package company.thebrowser.arc.llm

import chat.ChatRequest
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Streaming

internal interface ChatApi {
    @POST("/api/open-ai-chat-stream")
    @Streaming
    suspend fun streamChat(
        @Header("X-Client-Version") clientVersion: String,
        @Header("Content-Type") contentType: String,
        @Body request: ChatRequest
    ): ResponseBody
}
