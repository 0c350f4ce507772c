/*
 * Holds a static composition local whose default value is a factory result cast to SpeechService.
 */
package app.service

import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.compose.PreferenceToggleAction

object SpeechDefaults {
    val local = staticCompositionLocalOf { PreferenceToggleAction(3).invoke() as SpeechService }
}
