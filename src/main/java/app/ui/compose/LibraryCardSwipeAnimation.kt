/*
 * Runs when a swipe on a library card ends. It projects where the offset would settle under the
 * decay spec and then either deletes the card or lets it go back. Deleting launches two coroutines
 * at once: one moves collapseAnimatable, the other returns expandAnimatable to 0 and then reports
 * libraryId through onDeleted. Otherwise the offset is cleared, the collapse animatable is handed
 * to OnStopDeletingCoroutine, and the id is browsed.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun LibraryCardSwipeAnimation(
    offsetState: MutableState<Float?>,
    delta: Float,
    animationSpec: DecayAnimationSpec<Float>,
    threshold: Float,
    actionHandler: LibraryToBrowser,
    libraryId: String,
    coroutineScope: CoroutineScope,
    collapseAnimatable: Animatable<Float, AnimationVector1D>,
    expandAnimatable: Animatable<Float, AnimationVector1D>,
    onDeleted: (String) -> Unit
) {
    // A null offset ends the call with no animation and no callback.
    val currentOffset = offsetState.value ?: return
    val newOffset = animationSpec.calculateTargetValue(currentOffset, delta)
    
    // The cutoff is half the threshold; with threshold 200 it is -100, so a projected -130 deletes
    // and -60 goes back.
    if (newOffset < -threshold * 0.5f) {
        // Delete the item
        offsetState.value?.let {
            coroutineScope.launch {
                LibraryCardDeleteAnimation(collapseAnimatable, it, threshold)
            }
        }
        // This second launch does not wait for the first, so onDeleted can fire while the collapse
        // animation is still running.
        coroutineScope.launch {
            LibraryCardDeleteCompletion(expandAnimatable, onDeleted, libraryId)
        }
    } else {
        // Collapse back
        offsetState.value = null
        coroutineScope.launch(block = OnStopDeletingCoroutine(collapseAnimatable))
        actionHandler.browse(libraryId)
    }
}
