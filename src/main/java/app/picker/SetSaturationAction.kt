/*
 * Replaces PickerState.state with a copy whose intensity is the given value.
 */
package app.picker

internal class SetSaturationAction : (Float) -> Unit {
    override fun invoke(intensity: Float) {
        PickerState.state.value = PickerState.state.value.copy(intensity = intensity)
    }
}
