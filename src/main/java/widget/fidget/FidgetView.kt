/*
 * Draws one tinted bitmap that the user can drag around or spin, with spring animations that
 * return it to the centre and settle its rotation. Touch events in onTouchEvent update the shared
 * FidgetState and start animations. doFrame, run through Choreographer callbacks, samples each
 * running animation, rebuilds the matrix and invalidates, and onDraw applies that matrix. Frames
 * keep coming only while an animation runs, or after a touch or an attach.
 */
package widget.fidget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.Log
import android.view.Choreographer
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import company.thebrowser.arc.R
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.util.lerp
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2

class FidgetView(context: Context) : View(context), Choreographer.FrameCallback {
    private val state = FidgetState()
    /**
     * Built once: the first drawable is filled with a vertical two-colour gradient masked by its
     * alpha, then drawn onto a mutable version of the second drawable; both intermediate bitmaps
     * are recycled after use.
     */
    private val bitmap =
        context.drawable(R.drawable.pusheen)?.toImageBitmap()!!
            .let { png: Bitmap ->
                val rect = Rect(0, 0, png.width, png.height)

                val tinted = Bitmap.createBitmap(png.width, png.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(tinted)
                val paint = Paint()
                val shader =
                    LinearGradient(
                        Offset.Zero,
                        Offset(0f, png.height.toFloat()),
                        listOf(Color(255, 160, 224, 255), Color(255, 224, 160, 255)),
                    )
                paint.shader = shader
                // SRC_IN keeps the gradient only where the image already drawn has alpha, so the
                // image must be drawn before the rect.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                canvas.drawBitmap(png, rect, rect, null)
                canvas.drawRect(rect, paint)
                png.recycle()

                context.drawable(R.drawable.circle)!!
                    .toImageBitmap()
                    .let { if (!it.isMutable) it.copy(Bitmap.Config.ARGB_8888, true) else it }
                    .also {
                        val c = Canvas(it)
                        // The same rect is used for source and destination, so the tinted image
                        // lands at the top-left without scaling.
                        c.drawBitmap(tinted, rect, rect, null)
                        tinted.recycle()
                    }
            }

    /**
     * Width and height are still 0 here, so this first matrix is rebuilt on later frames.
     */
    init {
        resetOffset()
        doFrame(System.nanoTime())
    }

    /**
     * Degrees from atan2 around the view centre, in -180..180; a point straight right gives 0 and
     * straight below gives 90, because y grows downward.
     */
    private fun angleOf(value: Offset) =
        Math.toDegrees(atan2(value.y - height / 2f, value.x - width / 2f).toDouble()).toFloat()

    /**
     * Offset is relative to the view centre, so this places the image ten bitmap heights below it.
     */
    private fun resetOffset() {
        state.offset = Offset(0f, bitmap.height * 10f)
    }

    /**
     * Starts from the current scale, so a running scale spring is taken over mid-way; doFrame maps
     * scale 0..1 to a 1..1.4 zoom.
     */
    private fun animateScale(target: Boolean) {
        if (target) grabbed()
        state.scaleAnim = TargetAnimation(
            animationSpec = spring(),
            typeConverter = Float.VectorConverter,
            initialValue = state.scale,
            targetValue = if (target) 1f else 0f,
        )
        state.scaleStartTime = System.nanoTime()
        requestFrame()
    }

    /**
     * Frame callbacks fire once, so doFrame posts again only while animations remain.
     */
    private fun requestFrame() {
        Choreographer.getInstance().postFrameCallback(this)
    }

    /**
     * Each animation is sampled at the time since its own start and dropped once finished, so its
     * last value stays in state.
     */
    override fun doFrame(frameTimeNanos: Long) {
        state.apply {
            offsetAnim?.also {
                val playTime = frameTimeNanos - offsetStartTime
                state.offset = it.valueAt(playTime)
                if (it.isFinishedAt(playTime)) offsetAnim = null
            }

            spinAnim?.also {
                val playTime = frameTimeNanos - spinStartTime
                state.spinAngle = it.valueAt(playTime)
                if (it.isFinishedAt(playTime)) spinAnim = null
            }

            scaleAnim?.also {
                val playTime = frameTimeNanos - scaleStartTime
                state.scale = it.valueAt(playTime)
                if (it.isFinishedAt(playTime)) scaleAnim = null
            }

            // When spin plus drag moves more than 30 degrees from the last reported angle,
            // dragged() runs and the reference resets; e.g. 0 to 31 fires, and the next call then
            // needs below 1 or above 61.
            val angle = spinAngle + dragAngle
            if (abs(angle - lastAngle) > 30f) {
                lastAngle = angle
                dragged()
            }

            // Post-ops apply in order: centre the bitmap on the origin, zoom, halve, rotate, move
            // to the view centre, then add the offset; scale 0 gives 0.5 overall size and scale 1
            // gives 0.7.
            matrix.reset()
            val s = lerp(1f, 1.4f, scale)
            matrix.postTranslate(-bitmap.width / 2f, -bitmap.height / 2f)
            matrix.postScale(s, s)
            matrix.postScale(.5f, .5f)
            matrix.postRotate(angle)
            matrix.postTranslate(width / 2f, height / 2f)
            matrix.postTranslate(offset.x, offset.y)
        }
        invalidate()

        // Touch moves request frames themselves, so looping here is only needed for animations.
        if (state.offsetAnim != null || state.spinAnim != null || state.scaleAnim != null) {
            requestFrame()
        }
    }

    /**
     * Setting true restarts the entrance, jumping far below and springing to centre with the
     * default spring; setting false does nothing.
     */
    var presented: Boolean
        get() = false
        set(value) {
            if (value) {
                resetOffset()
                animateToCentre(this, fling = false)
            }
        }

    /**
     * Redraws once the view has a size, which the matrix built in init lacked.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        requestFrame()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.apply {
            // restoreToCount in finally undoes the concat even if drawing throws.
            val save = save()
            concat(state.matrix)
            try {
                drawBitmap(bitmap, 0f, 0f, null)
            } finally {
                restoreToCount(save)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        state.apply {
            // One tracker per gesture, obtained on first use and recycled on up or cancel.
            val tracker = velocityTracker ?: VelocityTracker.obtain()
            velocityTracker = tracker
            tracker.addMovement(event)

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    pointerId = event.getPointerId(0)
                    lastTouch = Offset(event.getX(0), event.getY(0))

                    // The touch is mapped back through the inverse draw matrix into bitmap pixels;
                    // a hit within 0..width by 0..height means dragging, anything else makes the
                    // gesture spin the image.
                    val matrix = Matrix()
                    state.matrix.invert(matrix)
                    floatArrayOf(lastTouch.x, lastTouch.y).also {
                        matrix.mapPoints(it)
                        dragging = it[0].toInt() in 0..bitmap.width && it[1].toInt() in 0..bitmap.height
                    }

                    animateScale(dragging)

                    // Stops any return-to-centre, so the finger alone moves the offset.
                    if (dragging) {
                        offsetAnim = null
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    // findPointerIndex returns -1 when the pointer is absent, which equals
                    // INVALID_POINTER_ID.
                    val pointerIndex = event.findPointerIndex(pointerId)
                    if (pointerIndex == MotionEvent.INVALID_POINTER_ID) {
                        return false
                    }

                    // Dragging adds the finger delta to the offset; otherwise the drag angle grows
                    // by the angle change around the centre, e.g. moving from straight right to
                    // straight below adds 90.
                    event.getX(pointerIndex).also { x ->
                        val moved = Offset(x, event.getY(pointerIndex))
                        val delta = moved - lastTouch
                        if (dragging) {
                            offset = state.offset + delta
                            Log.d("FidgetView", "dragging $moved")
                        } else {
                            dragAngle += angleOf(moved) - angleOf(lastTouch)
                        }
                        lastTouch = moved
                        requestFrame()
                        return true
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    state.velocityTracker?.apply {
                        // Pixels per second, doubled before it is used for either fling.
                        computeCurrentVelocity(1000)
                        val velocity = 2f * Offset(xVelocity, yVelocity)

                        if (dragging) {
                            animateToCentre(this@FidgetView, velocity = velocity, fling = true)
                        } else {
                            // Folding dragAngle into spinAngle before the reset below keeps the
                            // rotation from jumping.
                            spinAngle += dragAngle
                            val dxSrc = lastTouch.x - width / 2f
                            val dySrc = lastTouch.y - height / 2f
                            val dxDst = velocity.x
                            val dyDst = velocity.y

                            // Cross product over squared radius gives radians per second; e.g. a
                            // touch 100 px right of centre moving 1000 px/s down gives
                            // 100000/10000 = 10 rad/s, about 573 deg/s.
                            val dsSq = dxSrc * dxSrc + dySrc * dySrc

                            // angular velocity in degrees around the view center
                            val angularVelocity =
                                if (dsSq == 0f) 0f else ((dxSrc * dyDst - dySrc * dxDst) / dsSq * 180f / PI).toFloat()

                            // The velocity of a running spin is added, so repeated flicks build up
                            // speed.
                            val existingVelocity = spinAnim?.run {
                                typeConverter.convertFromVector(velocityVectorAt(System.nanoTime() - spinStartTime))
                            } ?: 0f

                            val idealVelocity = angularVelocity + existingVelocity

                            val restingAngle =
                                SpeedFactory(Density(this@FidgetView.context))
                                    .targetValue(state.spinAngle, idealVelocity)

                            // The target is whole turns: turns from restingAngle plus one turn in
                            // the spin direction, with zero velocity counted as negative; e.g.
                            // turns 1 with positive velocity gives 720.
                            val sign = if (idealVelocity > 0) 1f else -1f
                            val turns = (restingAngle / 360f).fl()
                            val targetAngle = (turns + sign) * 360f

                            Log.d("FidgetView", "spin ${targetAngle / 360f} $idealVelocity ${targetAngle - spinAngle}")
                            // A soft spring of stiffness 5 starts at the combined velocity and
                            // ends on a whole turn.
                            spinAnim = TargetAnimation(
                                animationSpec = spring<Float>(
                                    stiffness = 5f,
                                ),
                                typeConverter = Float.VectorConverter,
                                initialValue = state.spinAngle,
                                targetValue =
                                targetAngle,
                                initialVelocity = idealVelocity,
                            )
                            spinStartTime = System.nanoTime()
                            requestFrame()
                        }
                    }
                    // Per-gesture state is cleared after both the drag and the spin branch.
                    state.dragAngle = 0f
                    state.velocityTracker?.recycle()
                    state.velocityTracker = null
                    state.pointerId = MotionEvent.INVALID_POINTER_ID
                    state.dragging = false
                    // Scale springs back to 0 after every release.
                    animateScale(false)
                }
            }

            // Every handled event except a move ends here with a frame request, so state changes
            // get drawn.
            requestFrame()
            return true
        }
    }

    companion object {
        /**
         * Springs the offset to zero from its current value; a fling uses the release velocity
         * with damping 0.6 and stiffness 150, otherwise the default spring.
         */
        fun animateToCentre(
            view: FidgetView,
            velocity: Offset = Offset.Zero,
            fling: Boolean = true,
        ) {
            view.state.offsetAnim = TargetAnimation(
                animationSpec = if (fling) spring<Offset>(
                    dampingRatio = 0.6f,
                    stiffness = 150f,
                ) else spring(),
                typeConverter = Offset.VectorConverter,
                initialValue = view.state.offset,
                targetValue = Offset.Zero,
                initialVelocity = velocity,
            )
            view.state.offsetStartTime = System.nanoTime()
            view.requestFrame()
        }
    }
}
