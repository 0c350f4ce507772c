/*
 * Shows the given message, then pops the navigation back stack; run suspends, so it must be called
 * from a coroutine.
 */
package app.search3

import android.content.Context
import androidx.navigation.NavController

class ClearDataAction(
    private val context: Context,
    private val message: String,
    private val navController: NavController
) {
    suspend fun run() {
        UserMessages.show(context, message)
        navController.popBackStack()
    }
}
