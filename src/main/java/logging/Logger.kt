package logging

import android.util.Log

/** Debug and verbose log lines under one tag. */
object Logger {
    private const val TAG = "Browser"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun v(message: String) {
        Log.v(TAG, message)
    }
}
