package app.voice

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.compose.SpeechToTextToggleAction
import service.LocalSpeechService

/**
 * The mic button's action (SpeechToTextToggleAction): stops recognition while it listens, and
 * otherwise asks for the microphone permission and starts recognition once it is granted.
 */
@Composable
fun rememberVoiceSearchLauncher(): () -> Unit {
    val speechService = LocalSpeechService.current
    // A granted permission starts recognition at once.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) speechService.start()
    }
    return remember(speechService, permissionLauncher) { SpeechToTextToggleAction(speechService, permissionLauncher) }
}
