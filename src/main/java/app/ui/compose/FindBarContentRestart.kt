/*
 * Captures every FindBarContent argument so that the same call can be repeated later with
 * whichever composer is supplied.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class FindBarContentRestart (private val query:String,
  private val findCount: Pair<Int, Int>,
  private val onFind: (query:String) -> Unit,
  private val onFindPrevious: () -> Unit,
  private val onFindNext: () -> Unit,
  private val onCancelFinding: () -> Unit,
  private val modifier: Modifier,
  private val changed: Int
  ) : (Composer, Int) -> Unit{
  override fun invoke(composer: Composer, p2: Int) {

    // p2 is not used; the flags passed on are the captured changed value with bit 0 set, given to
    // X.O0_2.a.
    FindBarContent(query, findCount, onFind, onFindPrevious, onFindNext, onCancelFinding, modifier, composer, X.O0_2.a(changed or 1))
  }

}
