package app.search3

import app.ui.compose.SlideOffset

/**
 * Only a route named exactly "Root" takes the fade-only branch. Any other name takes the slide
 * branch.
 */
class RootNavGraph(
    val rootSpec: s.W0_2,
    val slideSpec: s.W0_2,
    val fadeSpec: s.X_2,
    val offset: Int
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val segment: s.G0_2.b_2 = scope as r.s_2
        // Leaving the "Root" destination only fades; everything else slides and fades.
        return if ((segment.b() as p2.i).b.n == "Root") {
            r.E_2.c(rootSpec, 2)
        } else {
            r.E_2.h(SlideOffset(offset, 0), slideSpec).b(r.E_2.c(fadeSpec, 2))
        }
    }
}
