/*
 * Wraps content in a swipe-to-dismiss row inside an AnimatedVisibility. A confirmed end-to-start
 * swipe, while visible and still shown, sets shown to false to start the vertical shrink exit and
 * launches AutoDismissEffect, so onDismiss runs about 300 ms later.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.shrinkVertically
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * A row that can be swiped away. Once swiped it shrinks out of view and [onDismiss]
 * is called shortly after.
 */
@Composable
fun DismissOverlay(visible: Boolean, onDismiss: () -> Unit, content: @Composable () -> Unit) {
    val scope = rememberCoroutineScope()
    // Remembered without a key, so once false it stays false, and it keeps a second swipe from
    // starting another timer.
    val shown = remember { mutableStateOf(true) }
    val density = LocalDensity.current
    // Every value change is accepted by returning true; the swipe must pass 56 dp, converted to px
    // with the composition's density.
    val dismissState = rememberSwipeToDismissBoxState(confirmValueChange = { value ->
        if (visible && shown.value && value == SwipeToDismissBoxValue.EndToStart) {
            // The delay runs in the composition's scope, so it is cancelled if the row leaves
            // composition before onDismiss fires.
            scope.launch {
                AutoDismissEffect(onDismiss)
            }
            // Hiding the row starts the AnimatedVisibility exit.
            shown.value = false
        }
        true
    }, positionalThreshold = { with(density) { 56.dp.toPx() } })

    AnimatedVisibility(
        shown.value,
        exit = shrinkVertically(shrinkTowards = Alignment.Top)
    ) {
        // End-to-start swiping is enabled only while visible is true.
        SwipeToDismissBox(
            dismissState,
            backgroundContent = { swipeDismissLambda(this, currentComposer, 0) },
            enableDismissFromEndToStart = visible,
        ) {
            content()
        }
    }
}
