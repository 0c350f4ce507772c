package app.ui.compose

import kotlinx.coroutines.CoroutineScope

/**
 * Effect body that calls b() on the captured requester each time the effect launches. The scope is
 * unused.
 */
internal class FindInPageFocusEffect constructor(private val requester: o0.q_2) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    requester.b()
  }

}
