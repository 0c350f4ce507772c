/*
 * One chat call: model name, prompt name, the messages and the response format.
 */
package chat

data class ChatRequest(
    val type: String,
    val prompt: String,
    val messages: List<ChatMessage>,
    val options: ChatOptions,
)
