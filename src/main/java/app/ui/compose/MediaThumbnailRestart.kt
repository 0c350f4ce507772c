/*
 * Repeats the MediaThumbnail call with the captured values, ignoring p2 and passing changed with
 * bit 0 set through X.O0_2.a.
 */
package app.ui.compose

import androidx.compose.runtime.Composer

internal class MediaThumbnailRestart(
  val changed : Int,
  val url: String,
  val title: String,
  val loading: Boolean,
  ): (Composer, Int) -> Unit {
  override fun invoke(p1: Composer, p2: Int) {
    MediaThumbnail(url, title, loading, p1, X.O0_2.a(changed or 1))
  }
}
