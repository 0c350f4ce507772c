package chat

/** One streamed chunk: choices[0].delta.content is the next piece of the reply. */
data class ChatResponse(val choices: List<Choice>?) {
    data class Choice(val delta: Delta?)

    data class Delta(val content: String?)
}
