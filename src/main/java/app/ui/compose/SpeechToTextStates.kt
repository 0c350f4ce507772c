package app.ui.compose

import app.service.SpeechService
import app.speech.SpeechStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The states the mic button tells apart (SpeechToTextToggleAction). */
enum class SpeechState {
    Listening,
    PermissionRequired,
    Examining,
    Ready,
    Loading,
    ModelLoading,
    Disconnected,
    NotInitialized,
    SynthesisError,
    ModelReady,
    Error,
}

/** The speech service's state as the mic button reads it. */
class SpeechToTextState(val status: SpeechState)

/**
 * The speech service's current state in the mic button's terms: while it hears or transcribes it
 * is listening; when idle (not started, ended, done) it is ready to start, which goes through the
 * microphone permission; an error stays an error.
 */
fun SpeechService.getState(): StateFlow<SpeechToTextState> {
    val status = when (state.value.status) {
        SpeechStatus.Listening, SpeechStatus.Speaking, SpeechStatus.Partial -> SpeechState.Listening
        SpeechStatus.Error -> SpeechState.Error
        SpeechStatus.Unitialized, SpeechStatus.Ended, SpeechStatus.Processed -> SpeechState.Ready
    }
    return MutableStateFlow(SpeechToTextState(status))
}
