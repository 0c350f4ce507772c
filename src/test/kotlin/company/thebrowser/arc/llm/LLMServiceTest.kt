/*
 * Points LLMService at a local HTTP server that replays fixed server-sent lines. It collects the
 * whole reply flow and checks both the text emitted and the request body the server captured.
 */
package company.thebrowser.arc.llm

import chat.ChatConfig
import chat.ChatMessage
import chat.ChatOptions
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LLMServiceTest {
    @Test
    fun streamedReplyGrowsChunkByChunkAndSkipsAChunkThatFailsToParse() {
        // Each emitted item is the text so far. The bad JSON, the keep-alive comment and the empty
        // delta add nothing, giving "Hel", "Hello", "Hello DONE".
        val lines = listOf(
            """data: {"choices":[{"delta":{"content":"Hel"}}]}""",
            "data: {not json",
            ": keep-alive",
            """data: {"choices":[{"delta":{"content":"lo"}}]}""",
            """data: {"choices":[{"delta":{}}]}""",
            // only the end marker ends the reply, not the word in the text
            """data: {"choices":[{"delta":{"content":" DONE"}}]}""",
            "data: [DONE]",
        )
        // Written by the server's handler thread and read only after the flow has finished, by
        // which time the request has been read in full.
        var requestBody = ""
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/api/open-ai-chat-stream") { exchange ->
            requestBody = exchange.requestBody.readBytes().decodeToString()
            // Joined with blank lines, the separator between server-sent events.
            val body = lines.joinToString("\n\n").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            System.setProperty(LLMService.RELAY_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/")
            val replies = runBlocking {
                LLMService().chat(ChatConfig.P2S, listOf(ChatMessage("hi", "user")), ChatOptions("json_object", null)).toList()
            }
            assertEquals(listOf("Hel", "Hello", "Hello DONE"), replies)
            assert(requestBody.contains("\"type\":\"gpt-4o-mini\"") && requestBody.contains("\"content\":\"hi\"")) { requestBody }
        } finally {
            // Cleared in finally so a failed assert leaves no relay URL set for other tests.
            System.clearProperty(LLMService.RELAY_URL_PROPERTY)
            server.stop(0)
        }
    }
}
