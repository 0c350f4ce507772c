package app.search3

import app.ui.compose.SlideOffset

/**
 * Mirrors RootNavGraph, but it checks segment.d() instead of segment.b() and uses r.E_2.j and
 * r.E_2.d. Only the name "Root" takes the fade-only branch.
 */
class MainNavGraph(
    val rootSpec: s.W0_2,
    val slideSpec: s.W0_2,
    val fadeSpec: s.X_2,
    val offset: Int
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val segment: s.G0_2.b_2 = scope as r.s_2
        // Entering the "Root" destination only fades; everything else slides and fades.
        return if ((segment.d() as p2.i).b.n == "Root") {
            r.E_2.d(rootSpec, 2)
        } else {
            r.E_2.j(SlideOffset(offset, 0), slideSpec).b(r.E_2.d(fadeSpec, 2))
        }
    }
}
