/*
 * Sends a chat request to a streaming relay and turns the reply into a flow of text. chat builds
 * the request, calls ChatApi and hands the body's reader to readStreamingData. That method parses
 * server-sent "data:" lines as JSON and emits the growing answer on the IO dispatcher.
 */
package company.thebrowser.arc.llm

import chat.ChatConfig
import chat.ChatMessage
import chat.ChatOptions
import chat.ChatRequest
import chat.ChatResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.knuddels.jtokkit.Encodings
import com.knuddels.jtokkit.api.EncodingRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import logging.Logger
import java.io.BufferedReader
import java.util.concurrent.CancellationException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LLMService {
    private val gson: Gson = GsonBuilder()
        .create()

    /**
     * The relay base URL can be overridden with a system property; getProperty with a default
     * never returns null. Retrofit requires a base URL that ends in "/".
     */
    private val api: ChatApi = Retrofit.Builder()
        .baseUrl(System.getProperty(RELAY_URL_PROPERTY, "https://stream-relay.example/")!!)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(ChatApi::class.java)

    suspend fun chat(config: ChatConfig, messages: List<ChatMessage>, options: ChatOptions): Flow<String> {
        val request = ChatRequest(config.model.type, config.prompt, messages, options)

        val response = api.streamChat("Arc Android 1.12.1", "application/json", request)
        val inputStream = response.source().inputStream()
        return readStreamingData(inputStream.bufferedReader())
    }

    /**
     * Emits the whole text received so far, not each piece. For example, deltas "Hel" then "lo"
     * yield "Hel" then "Hello". use closes the stream when the loop ends or the collector cancels.
     */
    private fun readStreamingData(reader: BufferedReader): Flow<String> = channelFlow {
        reader.use { r ->
            val sb = StringBuilder()

            // readLine blocks, so cancellation is only noticed between lines; a null line means
            // the stream ended.
            while (isActive) {
                val line = r.readLine() ?: break
                // Only "data:" lines (five characters of prefix) are parsed; blank lines and other
                // fields are ignored. The "[DONE]" marker is skipped rather than ending the loop.
                if (line.startsWith("data:") && line.substring(5).trim() != "[DONE]") {
                    try {
                        val chatResponse = gson.fromJson(line.substring(5).trim(), ChatResponse::class.java)
                        // Every step is null-safe, so a chunk with no choices or no content sends
                        // nothing.
                        val content = chatResponse.choices?.getOrNull(0)?.delta?.content
                        if (content != null) {
                            sb.append(content)
                            send(sb.toString())
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        // a chunk that fails to parse is skipped
                    }
                }
            }
        }
    }.flowOn(Dispatchers.IO)

    companion object {
        /** The setting that points the client at another relay (e.g. a stand-in on this machine). */
        const val RELAY_URL_PROPERTY = "browser.llm.relay"

        private val logger = Logger()

        /** Tokenizers by encoding, each built on first use (the summarizer counts page tokens). */
        val encodingRegistry: EncodingRegistry = Encodings.newLazyEncodingRegistry()
    }
}
