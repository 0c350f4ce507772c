/*
 * Singleton that holds the current ArcTheme in a MutableStateFlow seeded with defaultState. Action
 * classes replace the value with edited copies. currentState() collects the flow in composition,
 * so readers see each new value.
 */
package app.picker

import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.MutableStateFlow

object PickerState {
    /**
     * Because it is lateinit, reading it before assignment throws.
     */
    lateinit var preferences: SharedPreferences

    val defaultState = ArcTheme(
        picked = Color(PickerDefaults.defaultColor),
        dynamic = true,
        lightDark = LightDark.Automatic,
        intensity = 0.5f,
        overlay = PatternStyle.Grain,
        noise = 0.5f,
    )

    val state: MutableStateFlow<ArcTheme> = MutableStateFlow(defaultState)

    @Composable
    fun currentState(): ArcTheme = state.collectAsState().value

    fun setPicked(color: Color) {
        state.value = state.value.copy(picked = color, dynamic = false)
    }
}
