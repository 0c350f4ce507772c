package chat

/**
 * What a chat request is for: the relay gets the model's name (type) and the prompt's name, and
 * the summarizer counts the page's tokens against the model's context.
 */
enum class ChatConfig(val model: ChatModel, val prompt: String) {
    P2S(ChatModel.GPT_4O_MINI, "p2s"),
    B4M(ChatModel.GPT_4O, "b4m"),
    B4M_MINI(ChatModel.GPT_4O_MINI, "b4m"),
}
