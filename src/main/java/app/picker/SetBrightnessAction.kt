package app.picker

internal class SetBrightnessAction : (Float) -> Unit {
    override fun invoke(strength: Float) {
        // Only strength changes. The value is stored as given, with no clamping.
        PickerState.state.j(
            null,
            PickerState.state.value.copy(strength = strength)
        )
    }
}
