/*
 * Click handler for the clear-data button. It marks the data as cleared, passes the current
 * history, cache and cookie choices to the combiner in that order, then launches ClearDataAction
 * to show the message and go back.
 */
package app.search3

import android.content.Context
import androidx.compose.runtime.MutableState
import app.search2.OwnerBoundCombiner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.navigation.NavController

class ClearDataHandler(
    private val dataClearer: OwnerBoundCombiner,
    private val scope: CoroutineScope,
    private val clearedState: MutableState<Boolean>,
    private val historyState: MutableState<Boolean>,
    private val cacheState: MutableState<Boolean>,
    private val cookiesState: MutableState<Boolean>,
    private val context: Context,
    private val clearedMessage: String,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // Set first so ClearDataContent stops drawing the button at its next recomposition.
        clearedState.value = true
        val hist = historyState.value
        val cache = cacheState.value
        val cookies = cookiesState.value
        dataClearer(hist, cache, cookies)
        scope.launch { ClearDataAction(context, clearedMessage, navController).run() }
    }
}
