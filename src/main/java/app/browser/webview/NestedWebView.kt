/*
 * A WebView that passes its vertical drags through a nested-scrolling parent and reports two
 * things to callers: when pull-to-refresh should be possible, and when the page is tall enough to
 * collapse. On each touch, onTouchEvent copies the event and refreshes the overflow flag. On a
 * move it first offers the drag to the parent, shifts the event by what the parent took, then
 * reports the rest before WebView scrolls. onOverScrolled marks when scrolling is clamped while
 * the finger pulls down, and later moves use that mark to hand the whole remainder to the parent.
 * All nested-scrolling calls go through one NestedScrollingChildHelper, which is enabled at
 * construction.
 */
package app.browser.webview

import android.app.Activity
import android.view.MotionEvent
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

class NestedWebView(activity: Activity) : WebView(activity) {
    /**
     * Called on every onOverScrolled with the new overscrolled value, so it switches both on and
     * off.
     */
    var enablePullToRefresh: (Boolean) -> Unit = {}
    /**
     * Called only when the collapsible state flips, not on every touch.
     */
    var onCollapsibleChanged: (Boolean) -> Unit = {}
    /**
     * The y of the previous touch in view pixels. On moves it is taken after the event was shifted
     * by the parent's share.
     */
    var lastTouchY = 0
    var pullingDown = false
    var overscrolled = false
    private val nestedScrollHelper: NestedScrollingChildHelper = NestedScrollingChildHelper(this)
    /**
     * Set on each ACTION_DOWN and never cleared here.
     */
    var lastTouchPositionInPx: Offset? = null
    var contentOverflows: Boolean = false

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The copy is what gets shifted by offsetLocation below, so the caller's event keeps its
        // coordinates.
        val event = MotionEvent.obtain(ev)
        val actionMasked = event.actionMasked
        // contentHeight is multiplied by the density to compare it with the pixel height. For
        // example, a contentHeight of 1000 at density 2.5 gives 2500 px, which exceeds a 2000 px
        // view's threshold of 2400, so the content counts as collapsible.
        val contentCollapsible = this.contentHeight * Density(context).density > height * 1.2f
        if (contentOverflows != contentCollapsible) {
            contentOverflows = contentCollapsible
            onCollapsibleChanged(contentOverflows)
        }
        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchPositionInPx = Offset(event.x, event.y)
                lastTouchY = event.y.toInt()
                // Starting the vertical nested scroll on touch-down lets the later dispatch calls
                // find the parent.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                stopNestedScroll()
            }
            MotionEvent.ACTION_MOVE -> {
                val y = 0 // TODO horizontal?
                // The value is positive when the finger moves up. For example, lastTouchY 500 and
                // y 520 give -20, so pullingDown becomes true.
                val deltaY = lastTouchY - event.y.toInt()
                pullingDown = deltaY < 0
                // The overscrolled mark survives only while the finger keeps moving down; any
                // upward or zero move clears it.
                overscrolled = overscrolled && pullingDown
                val consumed = intArrayOf(y, y)
                val scrollOffset = kotlin.IntArray(2) { 0 }
                // The parent gets the first chance at the drag, and consumed[1] holds how much of
                // deltaY it took; if no parent takes part, nothing is consumed.
                val consumedY = if (this.dispatchNestedPreScroll(y, deltaY, consumed, scrollOffset)) {
                    // The code requires that the parent did not move this view within the window
                    // during the pre-scroll; a nonzero offset throws.
                    if (scrollOffset[1] != 0) throw IllegalStateException()
                    consumed[1]
                } else {
                    0
                }
                // Shifting the copy by the parent's share makes WebView see only the rest. For
                // example, with deltaY 30 and 10 consumed, the event moves down 10 px, so WebView
                // scrolls 20.
                event.offsetLocation(0.0f, consumedY.toFloat())
                lastTouchY = event.y.toInt()
                val unconsumedY = deltaY - consumedY
                // Normally all of the remainder is reported as consumed. When overscrolled and
                // still pulling down, none is, so the parent gets the whole amount as unconsumed.
                // For example, an unconsumedY of -40 is sent as consumed 0 and unconsumed -40.
                val dy = if (overscrolled && pullingDown) 0 else unconsumedY
                if (this.dispatchNestedScroll(y, dy, y, unconsumedY - dy, scrollOffset) && scrollOffset[1] != 0) {
                    throw IllegalStateException()
                }
            }
        }
        // WebView handles the shifted copy, not the original event.
        return super.onTouchEvent(event)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        // The mark is set only when the vertical scroll was clamped during a downward pull,
        // meaning the page is already at its top.
        overscrolled = clampedY && pullingDown
        this.enablePullToRefresh(overscrolled)
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedScrollHelper.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return nestedScrollHelper.isNestedScrollingEnabled
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return nestedScrollHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll()
    }

    override fun hasNestedScrollingParent(): Boolean {
        return nestedScrollHelper.hasNestedScrollingParent()
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return nestedScrollHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow,
        )
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean {
        return nestedScrollHelper.dispatchNestedPreScroll(
            dx,
            dy,
            consumed,
            offsetInWindow
        )
    }

    override fun dispatchNestedFling(
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    /**
     * Enabling here runs at construction, before any touch can call startNestedScroll.
     */
    init {
        isNestedScrollingEnabled = true
    }
}
