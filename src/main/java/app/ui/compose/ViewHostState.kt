package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Carries out the moves between the library and the browser that the core asks for: [progress]
 * runs from 0 (library) to 1 (browser). Reaching the browser, by animation or snap, is reported
 * through [onAnimatedToBrowser]; every handled move ends with [onFrame].
 */
class ViewEventHandler(
    private val onAnimatedToBrowser: () -> Any?,
    private val onFrame: () -> Any?,
) {
    val progress = Animatable(0f)

    /** Handles each move of [events] until the caller's scope ends. */
    suspend fun bind(events: Flow<Transition>) {
        events.collect { handle(it) }
    }

    suspend fun handle(transition: Transition) {
        when (transition) {
            Transition.SnapToBrowser -> {
                progress.snapTo(1f)
                onAnimatedToBrowser()
            }
            Transition.SnapToLibrary -> progress.snapTo(0f)
            Transition.AnimateToBrowser -> {
                progress.animateTo(1f)
                onAnimatedToBrowser()
            }
            Transition.AnimateToLibrary -> progress.animateTo(0f)
        }
        onFrame()
    }
}

/** The screen's coroutine scope, for work that outlives a single effect (sheet and bar animations). */
class ScopedState(val scope: CoroutineScope) {
    fun launch(block: suspend CoroutineScope.() -> Unit) = scope.launch(block = block)
}

/** The search sheet's shown height, 0 (hidden) to 1 (full); dismissing animates it to 0 first. */
class SheetState(private val scope: CoroutineScope) : SheetController {
    val height = Animatable(0f)
    private val visible: MutableState<Boolean> = mutableStateOf(false)
    var onDismiss: () -> Unit = {}

    override fun isVisible(): Boolean = visible.value

    fun show() {
        visible.value = true
        scope.launch { height.animateTo(1f) }
    }

    override fun setHeight(value: Float) {
        scope.launch { height.snapTo(value.coerceIn(0f, 1f)) }
    }

    override fun onPredictiveBackProgress(progress: Float) {
        setHeight(1f - progress)
    }

    override fun dismiss() {
        scope.launch {
            height.animateTo(0f)
            visible.value = false
            onDismiss()
        }
    }
}

@Composable
fun rememberSheetState(): SheetState {
    val scope = rememberCoroutineScope()
    return remember { SheetState(scope) }
}

/** The bottom bar's collapse-on-scroll behaviour, animated in the screen's scope. */
@Composable
fun rememberToolbarState(): DirectionalExitScrollBehavior {
    val scope = rememberCoroutineScope()
    return remember { DirectionalExitScrollBehavior(scope) }
}
