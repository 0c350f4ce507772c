/*
 * Runs the progress animation for each url taken from a flow, calling onWillBrowse before it and
 * onDidBrowse after it.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

internal class LibraryToBrowser(val onDidBrowse: () -> Unit = { },
  val onWillBrowse: (url: String) -> Unit = { _ -> }
) {

  val progress = Animatable(0.0f)

  // Collecting a SharedFlow never completes, so this ends only by cancellation or an exception;
  // urls are handled one at a time.
  suspend fun awaitBrowse(h: SharedFlow<String>): Nothing =
    h.collect(BrowseEventCollector(this))

  suspend fun browse(url: String) {
    // Below 0.5 the progress returns to 0 and neither callback runs; for example, 0.3 animates to
    // 0, while 0.7 animates to 1.
    if (progress.value < 0.5f) {
      progress.animateTo(0f)
      return
    }
    onWillBrowse(url)
    val target = if (progress.value > 0.5f) 1f else 0f
    progress.animateTo(target)
    onDidBrowse()
  }

}

/** Browses to each url that the events bring. */
internal class BrowseEventCollector(private val browser: LibraryToBrowser) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    browser.browse(value)
  }
}
