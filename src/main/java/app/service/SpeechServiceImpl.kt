/*
 * Drives the platform SpeechRecognizer and publishes its progress as a single SpeechState stream.
 * initialize must run before start, or recognizer stays null and start only resets the state. The
 * listener writes each callback into engineState, and state exposes a read-only view of it. result
 * derives the recognised transcripts from that same stream.
 */
package app.service

import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import app.search3.AppPreferences
import app.web.ResetStateTransform
import company.thebrowser.arc.activity.BrowserActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import java.util.Locale

class SpeechServiceImpl(val activity: BrowserActivity) : SpeechService {
    /**
     * Stays null when initialize has not run or when the device has no recognition service.
     */
    var recognizer: SpeechRecognizer? = null
    /**
     * Written both by the listener and by resetState, and starts at INITIAL.
     */
    val engineState: MutableStateFlow<SpeechState> = MutableStateFlow(SpeechState.INITIAL)
    val stateFlow: StateFlow<SpeechState> = engineState.asStateFlow()
    override val state: StateFlow<SpeechState>
        get() = stateFlow

    // Transcripts of processed results
    val result: Flow<Any?> =
        SpeechFlowAdapter(SpeechStateFlow(stateFlow.distinctUntilChangedBy { it.status }), 0)

    /**
     * Shares this instance so its callbacks can write engineState.
     */
    val recognitionListener = SpeechRecognitionListener(this)

    companion object {
        // Maps SpeechRecognizer error codes to display text, and any other code falls back to a
        // generic message.
        fun errorMessage(service: SpeechServiceImpl, error: Int): String {
            return when (error) {
                SpeechRecognizer.ERROR_AUDIO -> "Audio recording error"
                SpeechRecognizer.ERROR_CLIENT -> "Client side error"
                SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "Insufficient permissions"
                SpeechRecognizer.ERROR_NETWORK -> "Network error"
                SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "Network timeout"
                SpeechRecognizer.ERROR_NO_MATCH -> "No match found"
                SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "RecognitionService busy"
                SpeechRecognizer.ERROR_SERVER -> "Server error"
                SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "No speech input"
                else -> "Unknown error occurred"
            }
        }
    }

    /**
     * Creates the recognizer when the device has a recognition service, with the listener that
     * feeds engineState.
     */
    fun initialize() {
        if (SpeechRecognizer.isRecognitionAvailable(activity)) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(activity).apply {
                setRecognitionListener(recognitionListener)
            }
        }
    }

    /**
     * Clears the message and the volume but keeps the status. Only when there is no recognizer is
     * the state also passed through ResetStateTransform.
     */
    fun resetState() {
        engineState.value = stateFlow.value.withMessage(null).withVolume(0f)
        if (recognizer == null) {
            // The cast throws if the transform returns anything other than a SpeechState.
            engineState.value = ResetStateTransform(this, 4).invoke(stateFlow.value) as SpeechState
        }
    }

    override fun start() {
        // Runs first so that text and volume from the previous session do not show during the new
        // one.
        resetState()
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
            // Parsing and re-serialising the preference gives the recognizer a normalised BCP 47
            // tag.
            val locale = Locale.forLanguageTag(AppPreferences.preferredLocale)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toLanguageTag())
            putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, false)
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            // One candidate is enough, because the listener reads only the first entry.
            putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
        }
        // Does nothing when no recognizer exists, so the caller sees only the reset state.
        recognizer?.startListening(intent)
    }

    override fun stop() {
        // Asks the engine to finish, and any final result still arrives through the listener.
        recognizer?.stopListening()
    }
}
