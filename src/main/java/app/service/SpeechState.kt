/*
 * Immutable snapshot of recognition progress. The with helpers return modified copies, and
 * withVolume keeps volume within 0 to 1.
 */
package app.service

import app.speech.SpeechStatus

data class SpeechState(
    val status: SpeechStatus,
    val message: String?,
    val volume: Float
) {
    companion object {
        val INITIAL = SpeechState(SpeechStatus.Unitialized, null, 0f)
    }

    fun withMessage(message: String?): SpeechState = copy(message = message)

    fun withStatus(status: SpeechStatus): SpeechState = copy(status = status)

    /**
     * For example, 1.5 becomes 1 and -0.2 becomes 0.
     */
    fun withVolume(volume: Float): SpeechState = copy(volume = volume.coerceIn(0f, 1f))
}
