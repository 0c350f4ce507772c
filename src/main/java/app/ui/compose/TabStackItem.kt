/*
 * Describes one card in a tab-stack drawing by its position, size, corner radius and rotation, and
 * paints it into a DrawScope. drawTabItem is a DrawScope extension, so callers invoke it inside a
 * drawing block with the item in scope. It moves to (left, top), rotates by -rot about pivot,
 * fills a rounded rectangle with either the tab's bitmap or a plain color, and strokes a border
 * whose width is TabOffsetRatio.
 */
package app.ui.compose

import android.graphics.Bitmap
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

/**
 * left, top, dpSize and corners are Dp values converted with the scope's density; rot is in
 * degrees, and pivot is a pixel offset measured after the translation.
 */
internal data class TabStackItem(
    val left: Dp,
    val top: Dp,
    val dpSize: DpSize,
    val corners: Dp,
    val rot: Float,
    val pivot: Offset,
    val shadow: Boolean = false,
) {

    fun DrawScope.drawTabItem(
        bitmap: Bitmap?,
        color: Color,
        borderColor: Color
    ) {
        translate(left = left.toPx(), top = top.toPx()) {
            // Negated, so a positive rot turns the card counterclockwise on screen.
            rotate(-rot, pivot = pivot) {
                // A null bitmap falls back to a solid fill of color.
                val source: Painter = bitmap?.let { BitmapPainter(it.asImageBitmap()) } ?: ColorPainter(color)
                val cornerRadius = CornerRadius(corners.toPx(), corners.toPx())
                val outline = Path().apply {
                    addRoundRect(RoundRect(Rect(Offset.Zero, dpSize.toSize()), cornerRadius))
                }

                // Content is clipped to the rounded outline; the border is drawn on top, unclipped.
                clipPath(outline) {
                    with(source) {
                        // Painted at the whole DrawScope size and scaled to fit it; the clip keeps
                        // only the part inside the card outline.
                        draw(
                            size = size,
                            alpha = 1f,
                            colorFilter = null
                        )
                    }
                }
                // The stroke is centred on the outline, so half of its 1.5dp width falls outside
                // the card.
                drawRoundRect(
                    color = borderColor,
                    size = dpSize.toSize(),
                    cornerRadius = cornerRadius,
                    style = Stroke(width = TabOffsetRatio.toPx())
                )
            }
        }
    }
}

/** The width of a tab card's border in the tab-stack icon. */
internal val TabOffsetRatio: Dp = Dp(1.5f)
