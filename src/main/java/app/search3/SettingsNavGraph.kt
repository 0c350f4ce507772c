package app.search3

import app.ui.compose.SlideOffset

class SettingsNavGraph(
    val slideSpec: s.W0_2,
    val fadeSpec: s.X_2,
    val offset: Int
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        scope as r.s_2
        // Slides with SlideOffset(offset, 1) and fades. This matches RootNavGraph except for the
        // second SlideOffset argument and the missing Root check.
        return r.E_2.h(SlideOffset(offset, 1), slideSpec).b(r.E_2.c(fadeSpec, 2))
    }
}
