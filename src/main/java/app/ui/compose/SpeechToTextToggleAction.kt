/*
 * Toggle handler that reads the current speech status and picks one action. Listening, Loading,
 * ModelLoading, NotInitialized and Error stop the service. Disconnected, SynthesisError and
 * ModelReady start it. PermissionRequired and Ready both launch the microphone permission request,
 * and Examining does nothing. Each call reads the state anew, so repeated taps follow whatever
 * status the service reports at that moment.
 */
package app.ui.compose

import androidx.activity.compose.ManagedActivityResultLauncher
import app.service.SpeechService

class SpeechToTextToggleAction : Function0<Unit> {
    val speechService: SpeechService

    val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>

    constructor(speechService: SpeechService, permissionLauncher: ManagedActivityResultLauncher<String, Boolean>) : super() {
        this.speechService = speechService
        this.permissionLauncher = permissionLauncher
    }

    override fun invoke() {
        when (speechService.getState().value.status) {
            SpeechState.Listening -> { speechService.stop() }
            SpeechState.PermissionRequired -> {
                // The standard Android microphone permission; the launcher's Boolean result tells
                // whether it was granted.
                val permission = "android.permission.RECORD_AUDIO"
                permissionLauncher.launch(permission)
            }
            SpeechState.Examining -> { /* do nothing */ }
            SpeechState.Ready -> {
                // Ready also asks for the permission rather than starting the service directly.
                val permission = "android.permission.RECORD_AUDIO"
                permissionLauncher.launch(permission)
            }
            SpeechState.Loading -> { speechService.stop() }
            SpeechState.ModelLoading -> { speechService.stop() }
            SpeechState.Disconnected -> { speechService.start() }
            SpeechState.NotInitialized -> { speechService.stop() }
            SpeechState.SynthesisError -> { speechService.start() }
            SpeechState.ModelReady -> { speechService.start() }
            SpeechState.Error -> speechService.stop()
        }

    }
}
