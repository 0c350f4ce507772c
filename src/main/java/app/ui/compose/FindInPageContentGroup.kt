/*
 * Picks one of two composable bodies by kind, using four loosely typed slots that each branch
 * casts differently. Kind 0 shows FindBarNavigation from a Pair<Int, Int> and three actions; any
 * other kind hands FindQueryField to r.o_2.a.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import java.io.Serializable

internal class FindInPageContentGroup constructor(
  private val primary: Serializable?,
  private val secondary: Any,
  private val callback: Function<*>,
  private val extra: Any,
  private val kind: Int) : (Composer, Int) -> Unit {
  override fun invoke(p1: Composer, p2: Int) {
    when (kind) {
      0 -> {
        if ((p2 and 3) == 2 && p1.skipping) {
          p1.skipToGroupEnd()
        } else {
          val cancel = extra as () -> Unit
          FindBarNavigation(primary as Pair<Int, Int>, secondary as () -> Unit, callback as () -> Unit, cancel, p1, 0)
        }
      }
      else -> {
        if ((p2 and 3) == 2 && p1.skipping) {
          p1.skipToGroupEnd()
        } else {
          // A null query is allowed: it makes the first argument false and is still passed into
          // FindQueryField.
          val query = primary as String?
          r.o_2.a(query != null, null, null, null, null, null,
            f0.d_2.c(1891854121, FindQueryField(query, secondary as o0.q_2, callback as (String) -> Unit, extra as String), p1),
            p1, 1572864, 62)
        }
      }
    }
  }

}
