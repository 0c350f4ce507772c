package ui.layout

import p0.g_2

/**
 * A representation of a layout node that can be used to calculate measurements in other layout
 * nodes.
 */
interface NodeCoordinates {
    /** The size packed into a Long: width in the high 32 bits, height in the low 32 bits. */
    val size: Long

    val isAttached: Boolean

    /** The parent coordinates, or null at the top of the hierarchy. */
    val parentCoordinates: NodeCoordinates?

    fun transformFrom(sourceCoordinates: NodeCoordinates, matrix: FloatArray) {
        // Implementations that support this transform must override it; otherwise every call
        // throws.
        throw UnsupportedOperationException(
            "transformFrom is not implemented on this LayoutCoordinates"
        )
    }

    fun localToRoot(relativeToLocal: Long): Long

    /**
     * relativeToSource is a position in sourceCoordinates' space; the result is in this node's
     * space.
     */
    fun localPositionOf(sourceCoordinates: NodeCoordinates, relativeToSource: Long): Long

    fun rootToLocal(relativeToWindow: Long): Long

    /** Unless overridden, returns two packed NaN floats, meaning no position. */
    fun rootToLocalOrUnspecified(relativeToWindow: Long): Long {
        return 9205357640488583168L
    }

    /** Unless overridden, returns two packed NaN floats, meaning no position. */
    fun localToParentOrUnspecified(relativeToLocal: Long): Long {
        return 9205357640488583168L
    }

    fun localToWindow(relativeToLocal: Long): Long

    /**
     * clipBounds chooses whether the box is clipped by the coordinates in between.
     */
    fun localBoundingBoxOf(
        sourceCoordinates: NodeCoordinates,
        clipBounds: Boolean
    ): g_2
}
