package company.thebrowser.arc.llm

import kotlinx.coroutines.flow.Flow
import llm.ResponseFormat
import prompt.Feature
import prompt.Message

/** Completions for a feature, streamed through the relay (LLMService): the reply so far each time. */
class LlmClient {
    private val service = LLMService()

    suspend fun streamCompletion(feature: Feature, messages: List<Message>, responseFormat: ResponseFormat): Flow<String> =
        service.chat(feature, messages, responseFormat)
}
