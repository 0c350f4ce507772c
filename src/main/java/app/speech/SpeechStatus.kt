package app.speech

/** Where a voice recognition stands; Partial and Processed carry a transcript. */
enum class SpeechStatus {
    Unitialized,
    Listening,
    Speaking,
    Ended,
    Error,
    Processed,
    Partial,
}
