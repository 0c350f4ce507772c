/*
 * Composable share label body: unless the composer can skip it, passes S.d_2.a(), R.string.share
 * through M0.f_2.a and the captured content color to U.j1_2.b.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import company.thebrowser.arc.R

internal class ShareIcon constructor(private val colors: DefaultValueFactory) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, p2: Int) {
    if ((p2 and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      U.j1_2.b(S.d_2.a(), M0.f_2.a(R.string.share, composer), null, colors.contentColor, composer, 0, 4)
    }
  }


}
