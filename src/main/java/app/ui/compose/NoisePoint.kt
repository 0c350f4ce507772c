package app.ui.compose

/**
 * A vertex of a noise-animated blob: where it is now ([x], [y]), where it rests ([originX],
 * [originY]) and the phases of its noise in each direction, which the drawer advances.
 */
class NoisePoint(
    currentX: Float,
    currentY: Float,
    baseX: Float,
    baseY: Float,
    radius: Float,
    randomOffset: Float,
) {
    var x: Float = currentX
    var y: Float = currentY
    val originX: Float = baseX
    val originY: Float = baseY
    var noiseOffsetX: Float = radius
    var noiseOffsetY: Float = randomOffset
}

/** The point at [index] of the closed ring [points]: indices wrap around both ends. */
fun pointAt(index: Int, points: List<NoisePoint>): NoisePoint = points[Math.floorMod(index, points.size)]
