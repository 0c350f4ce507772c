package app.picker

import android.content.SharedPreferences
import X.Composer

object PickerState {
    /**
     * Must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences

    val defaultState = ArcTheme(
        picked = PickerDefaults.defaultColor,
        dynamic = true,
        lightDark = LightDark.Automatic,
        intensity = 0.5f,
        overlay = PatternStyle.Grain,
        strength = 0.5f,
    )

    val state: r8.Q_2<ArcTheme> = r8.S_2.a(defaultState)

    fun currentState(composer: Composer): ArcTheme {
        composer.K(-454600330)
        val value = i2.b_2.a(state, composer).value as ArcTheme
        composer.A()
        return value
    }

    /**
     * Picking a colour by hand always clears dynamic.
     */
    fun setPicked(color: Long) {
        state.j(
            null,
            state.value.copy(picked = color, dynamic = false)
        )
    }
}
