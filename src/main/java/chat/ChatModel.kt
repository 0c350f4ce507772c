/*
 * Pairs each model's name string with the jtokkit ModelType that picks its tokenizer.
 */
package chat

import com.knuddels.jtokkit.api.ModelType

enum class ChatModel(val type: String, val tokenizer: ModelType) {
    GPT_4O("gpt-4o", ModelType.GPT_4O),
    GPT_4O_MINI("gpt-4o-mini", ModelType.GPT_4O_MINI),
}
