/*
 * Replaces PickerState.state with a copy whose lightDark is the given value.
 */
package app.picker

internal class LightDarkAction : (LightDark) -> Unit {
    override fun invoke(lightDark: LightDark) {
        PickerState.state.value = PickerState.state.value.copy(lightDark = lightDark)
    }
}
