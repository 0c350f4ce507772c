/*
 * Replaces PickerState.state with a copy whose overlay is the given style.
 */
package app.picker

internal class SetGrainAction : (PatternStyle) -> Unit {
    override fun invoke(style: PatternStyle) {
        PickerState.state.value = PickerState.state.value.copy(overlay = style)
    }
}
