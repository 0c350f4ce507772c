package app.review

/** How often the store-review prompt may show, and how long after sign-up it first may (ms). */
object PromptTimings {
    /** At least 30 days between two prompts. */
    const val promptInterval: Long = 30L * 24 * 60 * 60 * 1000

    /** At least 7 days after signing up. */
    const val signUpWindow: Long = 7L * 24 * 60 * 60 * 1000
}
