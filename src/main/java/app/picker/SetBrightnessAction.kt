package app.picker

internal class SetBrightnessAction : (Float) -> Unit {
    override fun invoke(strength: Float) {
        // Only noise changes. The value is stored as given, with no clamping.
        PickerState.state.value = PickerState.state.value.copy(noise = strength)
    }
}
