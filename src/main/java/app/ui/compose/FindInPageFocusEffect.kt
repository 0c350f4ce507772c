package app.ui.compose

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Effect body that requests focus on the captured requester each time the effect launches. The scope is
 * unused.
 */
internal class FindInPageFocusEffect constructor(private val requester: FocusRequester) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    requester.requestFocus()
  }

}
