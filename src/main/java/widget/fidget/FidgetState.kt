/*
 * Mutable per-view state: offset, spin, drag and scale values, touch tracking, and three
 * animations, each paired with a nanosecond start time that its play time is measured from; matrix
 * holds the latest draw transform.
 */
package widget.fidget

import android.graphics.Matrix
import android.view.MotionEvent
import android.view.VelocityTracker
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset

class FidgetState {
    var offset = Offset(0f, 0f)
    var spinAngle = 0f
    var dragAngle = 0f
    var scale = 0f
    var lastAngle = 0f
    var dragging = false
    var velocityTracker: VelocityTracker? = null
    var pointerId = MotionEvent.INVALID_POINTER_ID
    var lastTouch = Offset(0f, 0f)
    var offsetStartTime = 0L
    var offsetAnim: TargetAnimation<Offset, AnimationVector2D>? = null
    var scaleStartTime = 0L
    var scaleAnim: TargetAnimation<Float, AnimationVector1D>? = null
    var spinStartTime = 0L
    var spinAnim: TargetAnimation<Float, AnimationVector1D>? = null
    val matrix = Matrix()
}
