package widget.fidget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.unit.Density
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import kotlin.math.floor

/*
 * The small animation and drawing helpers FidgetView names, on top of the Compose animation and
 * graphics libraries.
 */

/**
 * A target-based animation whose start velocity is given as a value of [T] (not as a vector),
 * read by play time in nanoseconds.
 */
class TargetAnimation<T, V : AnimationVector>(
    animationSpec: AnimationSpec<T>,
    val typeConverter: TwoWayConverter<T, V>,
    initialValue: T,
    targetValue: T,
    initialVelocity: T? = null,
) {
    private val animation = TargetBasedAnimation(
        animationSpec,
        typeConverter,
        initialValue,
        targetValue,
        initialVelocity?.let { typeConverter.convertToVector(it) },
    )

    fun valueAt(playTimeNanos: Long): T = animation.getValueFromNanos(playTimeNanos)

    fun isFinishedAt(playTimeNanos: Long): Boolean = animation.isFinishedFromNanos(playTimeNanos)

    fun velocityVectorAt(playTimeNanos: Long): V = animation.getVelocityVectorFromNanos(playTimeNanos)
}

/** Where a fling that starts at a value with a velocity comes to rest (the platform's fling curve). */
class SpeedFactory(density: Density) {
    private val decay = SplineBasedFloatDecayAnimationSpec(density)

    fun targetValue(initialValue: Float, initialVelocity: Float): Float =
        decay.getTargetValue(initialValue, initialVelocity)
}

/** A linear gradient shader from [from] to [to] through [colors]. */
fun LinearGradient(from: Offset, to: Offset, colors: List<Color>): Shader =
    LinearGradientShader(from, to, colors)

operator fun Float.times(offset: Offset): Offset = offset * this

fun Context.drawable(id: Int): Drawable? = ContextCompat.getDrawable(this, id)

fun Drawable.toImageBitmap(): Bitmap = toBitmap()

/** Rounds down to a whole number. */
fun Float.fl(): Float = floor(this)

/** A light tick while the image turns under the finger. */
fun View.dragged() {
    performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
}

/** A firmer tick when the image is picked up. */
fun View.grabbed() {
    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
}
