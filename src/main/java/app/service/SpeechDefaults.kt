package app.service

import X.B1_2
import app.ui.compose.PreferenceToggleAction

object SpeechDefaults {
    /**
     * Created once, on first access to the object.
     */
    val local = B1_2(PreferenceToggleAction(3))
}
