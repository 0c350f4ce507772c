/*
 * Paints two stacked items into a draw scope. The bitmap at index 1 goes through bottomShadow,
 * clipped to stay outside maskPath, and then the bitmap at index 0 goes through topShadow. The
 * offset and size longs are packed colours, rebuilt with Color on every draw.
 */
package app.ui.compose

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import kotlin.collections.ArrayList

internal class MaskedBitmapDrawer(
    private val maskPath: Path,
    private val topShadow: TabStackItem,
    private val bottomShadow: TabStackItem,

    private val bitmaps: ArrayList<Bitmap?>,
    private val offset: Long,
    private val size: Long
): (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val offset = this@MaskedBitmapDrawer.offset
            val size = this@MaskedBitmapDrawer.size
            // The back item is drawn only outside the mask, the front item is drawn over it.
            clipPath(maskPath, ClipOp.Difference) {
                with(bottomShadow) {
                    // getOrNull avoids an index error on short lists: one bitmap leaves this back
                    // item with null, an empty list leaves both null, and entries past index 1 are
                    // never drawn.
                    drawTabItem(bitmaps.getOrNull(1), Color(offset.toULong()), Color(size.toULong()))
                }
            }
            with(topShadow) {
                drawTabItem(bitmaps.getOrNull(0), Color(offset.toULong()), Color(size.toULong()))
            }
        }
    }
}
