/*
 * Writes debug and verbose messages to Android's log under one shared tag.
 */
package logging

import android.util.Log

/** The app's debug log. */
class Logger {
    companion object {
        private const val TAG = "Browser"

        fun d(message: String) {
            Log.d(TAG, message)
        }

        fun v(message: String) {
            Log.v(TAG, message)
        }
    }
}
