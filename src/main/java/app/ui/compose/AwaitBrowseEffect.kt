/*
 * Effect body that passes the url flow h to browser.awaitBrowse and stays suspended while it
 * collects; the scope is unused.
 */
package app.ui.compose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

internal class AwaitBrowseEffect constructor(private val browser: LibraryToBrowser, private val h: SharedFlow<String>) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    browser.awaitBrowse(h)
  }

}
