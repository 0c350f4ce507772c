package util

import android.view.HapticFeedbackConstants
import android.view.View

/** The picker's haptic feedback: a drag step, a press, a dial tick. */
object RoomTransactions {
    fun onDrag(view: View) = view.performHapticFeedback(HapticFeedbackConstants.SEGMENT_FREQUENT_TICK)

    fun onPress(view: View) = view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

    fun tick(view: View) = view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
}
