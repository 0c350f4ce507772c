/*
 * Stores every theme field in preferences under fixed keys, with enums saved by ordinal, and then
 * pauses.
 */
package app.picker

import kotlinx.coroutines.delay

suspend fun ThemeStoreWriter(theme: ArcTheme): Unit {
    PickerState.preferences.edit().apply {
        // Color.value is the packed unsigned color, saved as its decimal string.
        putString("picked", theme.picked.value.toString())
        putBoolean("dynamic", theme.dynamic)
        putInt("lightDark", theme.lightDark.ordinal)
        putFloat("intensity", theme.intensity)
        putInt("overlay", theme.overlay.ordinal)
        putFloat("noise", theme.noise)
        apply()
    }
    // Wait a second before the next value is written.
    delay(1000L)
}
