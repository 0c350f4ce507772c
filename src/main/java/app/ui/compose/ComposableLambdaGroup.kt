/*
 * Picks one of four composable bodies by kind and casts payload to the type that branch needs; a
 * payload of the wrong type throws ClassCastException. Kinds 0 and 2 only forward arguments. Kind
 * 1 and the default kind keep their callback in the composer's remembered slots, so the same
 * callback is reused across recompositions.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.search3.BooleanStateSetter
import app.search3.SearchIcons
import app.search3.SearchLambdas
import company.thebrowser.arc.R

internal class ComposableLambdaGroup constructor(
  private val payload: Any,
  private val kind: Int) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, p2: Int) {
    when (kind) {
      0 -> {
        // When the low two bits of p2 are 2 and the composer allows skipping, the body is skipped
        // and its earlier output is kept; every branch opens with this same test.
        if ((p2 and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          payload as DefaultValueFactory
          U.S3_2.b(M0.f_2.a(R.string.profile_bookmarks, composer), null, payload.contentColor, 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
        }
      }
      1 -> {
        if ((p2 and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          payload as MutableState<Boolean>
          val checked = payload.value
          composer.startReplaceGroup(1532665580)
          var onCheckedChange = composer.rememberedValue()
          // Composer.Empty means nothing has been remembered yet, so the setter is built only
          // once. There is no changed check because the setter only wraps payload.
          if (onCheckedChange == Composer.Empty) {
            onCheckedChange = BooleanStateSetter(payload, 0)
            composer.updateRememberedValue(onCheckedChange)
          }
          composer.endReplaceGroup()
          androidx.compose.material3.a_2.a(checked, onCheckedChange as (Boolean) -> Unit, null, null, false, null, null,
            composer, 48, 124)
        }
      }
      2 -> {
        if ((p2 and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          U.j0_2.c(payload as () -> Unit, null, false, null, null, null, null, null, null,
            SearchLambdas.paddedIconComposable, composer, 805306368, 510)
        }
      }
      else -> {
        if ((p2 and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          composer.startReplaceGroup(-1552553792)
          val controller = payload as p2.E_2
          // Unlike kind 1, a different controller replaces the remembered action, so the click
          // never stays bound to an earlier controller.
          val changed = composer.changed(controller)
          var onClick = composer.rememberedValue()
          if (changed || onClick == Composer.Empty) {
            onClick = NavControllerAction(controller, 2)
            composer.updateRememberedValue(onClick)
          }
          composer.endReplaceGroup()
          U.i1_2.a(onClick as () -> Unit, null, false, null, null, SearchIcons.arrowBackIconComposable, composer,
            196608, 30)
        }
      }
    }
  }

}
