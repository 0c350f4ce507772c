/*
 * Extension functions on NodeCoordinates that compute a node's box in root space and in window
 * space. Both walk up to the topmost coordinates with findRootCoordinates. They read packed Long
 * sizes by shifting: width is the high 32 bits and height the low 32. Positions for localToWindow
 * are packed and unpacked as raw float bits by the private helpers.
 */
package ui.layout

import androidx.compose.ui.node.v_2
import p0.g_2
import kotlin.math.max
import kotlin.math.min

/**
 * A node with no parent falls back to its own size at the origin. For example, width 100 and
 * height 50 give g_2(0f, 0f, 100f, 50f).
 */
fun NodeCoordinates.boundsInRoot(): g_2 {
    val parent = parentCoordinates
    return parent?.findRootCoordinates()?.localBoundingBoxOf(this, clipBounds = true)
        ?: g_2(0f, 0f, (size shr 32).toInt().toFloat(), (size and 0xffffffffL).toInt().toFloat())
}

/**
 * Each edge is clamped to the root's size. With a root 100 wide, a left of -20 becomes 0 and a
 * right of 130 becomes 100. If the clamped box has no width or height, g_2.e is returned.
 * Otherwise all four corners are mapped to the window and their min and max are taken, so a
 * rotated or flipped mapping still gives an enclosing box.
 */
fun NodeCoordinates.boundingBoxInRoot(): g_2 {
    val root = findRootCoordinates()
    val rootWidth = (root.size shr 32).toInt().toFloat()
    val rootHeight = (root.size and 0xffffffffL).toInt().toFloat()

    val bounds = findRootCoordinates().localBoundingBoxOf(this, true)
    var left = bounds.a
    var top = bounds.b
    var right = bounds.c
    var bottom = bounds.d
    if (left < 0f) left = 0f
    if (left > rootWidth) left = rootWidth
    if (top < 0f) top = 0f
    if (top > rootHeight) top = rootHeight
    if (right < 0f) right = 0f
    if (right > rootWidth) right = rootWidth
    if (bottom < 0f) bottom = 0f
    if (bottom > rootHeight) bottom = rootHeight

    return if (left == right || top == bottom) {
        g_2.e
    } else {
        val topLeft = root.localToWindow(packFloats(left, top))
        val topRight = root.localToWindow(packFloats(right, top))
        val bottomRight = root.localToWindow(packFloats(right, bottom))
        val bottomLeft = root.localToWindow(packFloats(left, bottom))

        val l1 = unpackX(topLeft)
        val l2 = unpackX(topRight)
        val l4 = unpackX(bottomLeft)
        val l3 = unpackX(bottomRight)
        val minX = min(l1, min(l2, min(l4, l3)))
        val maxX = max(l1, max(l2, max(l4, l3)))

        val t1 = unpackY(topLeft)
        val t2 = unpackY(topRight)
        val t4 = unpackY(bottomLeft)
        val t3 = unpackY(bottomRight)
        val minY = min(t1, min(t2, min(t4, t3)))
        val maxY = max(t1, max(t2, max(t4, t3)))

        g_2(minX, minY, maxX, maxY)
    }
}

/**
 * Climbs parentCoordinates to the topmost node. If that node is a v_2, it keeps following the x
 * field and returns the last non-null value.
 */
fun NodeCoordinates.findRootCoordinates(): NodeCoordinates {
    var current = this
    var pc = parentCoordinates
    while (pc != null) {
        current = pc
        pc = current.parentCoordinates
    }
    if (current is v_2) {
        var lookahead: v_2? = current
        while (lookahead != null) {
            current = lookahead
            lookahead = lookahead.x
        }
    }
    return current
}

// Packs two floats into a Long: x in the high 32 bits, y in the low 32 bits.
private fun packFloats(x: Float, y: Float): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

/**
 * Raw bits round-trip exactly, so unpackX(packFloats(x, y)) gives back x. When packing, y is
 * masked because toLong sign-extends. Without the mask, a negative y such as -1f would fill the
 * high 32 bits that hold x.
 */
private fun unpackX(value: Long): Float = Float.fromBits((value shr 32).toInt())

private fun unpackY(value: Long): Float = Float.fromBits((value and 0xffffffffL).toInt())
