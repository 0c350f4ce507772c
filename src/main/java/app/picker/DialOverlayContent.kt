/*
 * Packages the arguments of a ThemeSlider call as a two-argument function. invoke ignores its
 * changed argument and instead passes changedFlags with bit 0 set through X.O0_2.a.
 */
package app.picker

class DialOverlayContent(
    val overlayValue: Float,
    val onValueChange: (Float) -> Unit,
    val overlay: PatternStyle,
    val onOverlayChange: (PatternStyle) -> Unit,
    val modifierSeed: Long,
    val modifier: j0.i,
    val changedFlags: Int
) : Function2<X.k_2, Int, Unit> {
    override fun invoke(composer: X.k_2, changed: Int) {
        val i = X.O0_2.a(changedFlags or 1)
        ThemeSlider(overlayValue, onValueChange, overlay, onOverlayChange, modifierSeed, modifier, composer, i)
    }
}
