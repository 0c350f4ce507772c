package app.ui.compose

/**
 * Horizontal start or end offset of a settings page transition: kind 0 gives the offset as is,
 * any other kind gives it mirrored.
 */
class SlideOffset(val offset: Int, val kind: Int) : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = if (kind == 0) offset else -offset
}

/**
 * The offset of a page coming back into view: the mirror of [SlideOffset] for the same kind.
 */
class SlideBackOffset(val offset: Int, val kind: Int) : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = -SlideOffset(offset, kind)(fullWidth)
}
