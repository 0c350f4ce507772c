package app.search3

import app.ui.compose.SlideBackOffset

class ArchiveNavGraph(
    val slideSpec: s.W0_2,
    val fadeSpec: s.X_2,
    val offset: Int
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        scope as r.s_2
        // There is no Root check here, so every transition slides with SlideBackOffset and fades.
        return r.E_2.j(SlideBackOffset(offset, 1), slideSpec).b(r.E_2.d(fadeSpec, 2))
    }
}
