package prompt

/** A completion is asked for one feature's configuration (its model and prompt name). */
typealias Feature = chat.ChatConfig
