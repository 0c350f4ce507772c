/*
 * Single-argument function whose branch is chosen by kind; each branch casts p1 to the type it
 * expects, and a wrong type throws ClassCastException.
 */
package app.ui.compose

import app.browser.WebCore
import app.search3.IndexedContentType
import app.search3.NullContentType
import app.search3.SettingsChoice
import app.search3.SettingsChoiceItem
import app.search3.SettingsSingletons

internal class LambdaGroup (private val kind: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    return when (kind) {
      0 -> {
        p1 as WebCore
        p1.reload()
        Unit
      }
      1 -> {
        p1 as F0.x_2
        Unit
      }
      2 -> {
        p1 as Int
        -p1
      }
      // Gives two lowercase hex digits; a negative byte is read as unsigned, so 10 gives 0a and -1
      // gives ff.
      3 -> String.format("%02x", p1 as Byte)
      4 -> {
        p1 as E.F_2
        p1.b(null, null, SettingsSingletons.headerContent)
        val current = SettingsChoice.current()
        // The list is taken once, so the item count, the content type and the item content all see
        // the same choices.
        val choices = I6.x_2.h0(SettingsChoice.all)
        val size = choices.size
        val contentType = IndexedContentType(NullContentType.INSTANCE, choices)
        val itemContent = SettingsChoiceItem(choices, current)
        p1.a(size, null, contentType, f0.c_2(-632812321, true, itemContent))
        Unit
      }
      5 -> {
        p1 as s.X_2.b_2
        val start = 0.0f
        p1.a(0, start)
        p1.a(150, start)
        p1.a(300, 1.0f).b = s.G_2.b
        Unit
      }
      else -> {
        p1 as WebCore
        p1.intentUrl?.let {
          // Clearing intentUrl before opening it means a later call finds null and does not open
          // the same url again.
          p1.intentUrl = null
          p1.openExternal(it)
        }
        Unit
      }
    }
  }

}
