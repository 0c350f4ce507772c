package app.ui.compose

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * While in composition and [enabled], system back calls [onBack] (and a predictive back gesture
 * reports its progress to [onProgress]) instead of reaching the screens below. [name] labels the
 * callback.
 */
@Composable
fun DismissHandler(
    name: String,
    enabled: Boolean = true,
    onProgress: (Float) -> Unit = {},
    onBack: () -> Unit,
) {
    // The callback reads these states on each event, so new lambdas apply without re-registering.
    val currentOnBack = remember { mutableStateOf(onBack) }
    currentOnBack.value = onBack
    val currentOnProgress = remember { mutableStateOf(onProgress) }
    currentOnProgress.value = onProgress
    val handler = remember(name) { GestureBackHandler(enabled, name, currentOnBack, currentOnProgress) }
    SideEffect(BackCallbackToggle(handler, enabled))
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher ?: return
    val owner = LocalLifecycleOwner.current
    DisposableEffect(dispatcher, owner, handler) {
        EffectLambda(dispatcher, owner, handler, 0).invoke(this) as DisposableEffectResult
    }
}
