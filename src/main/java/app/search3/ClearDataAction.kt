package app.search3

import android.content.Context
import p2.E_2

class ClearDataAction(
    private val context: Context,
    private val message: String,
    private val navController: E_2
) {
    /**
     * Runs in ClearDataHandler's coroutine after the clear call has already returned.
     */
    suspend fun run() {
        UserMessages.show(context, message)
        navController.m()
    }
}
