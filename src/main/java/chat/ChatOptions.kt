package chat

/** The options a chat request carries are its response format. */
typealias ChatOptions = llm.ResponseFormat
