package llm

/** The Browse for Me models are chat configurations (B4M, B4M_MINI). */
typealias LlmModel = chat.ChatConfig
