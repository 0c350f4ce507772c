package app.web

import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.navigation.NavOptionsBuilder
import app.browser.IntentUrlLoadingCallback
import app.browser.WebCore
import widget.fidget.FidgetView
import java.net.URISyntaxException

// One class for several lambdas; `kind` picks which body runs.
class WebActionFunction(val kind: Int) : Function1<Any?, Any?> {
  /**
   * Every branch casts p1, so an argument of the wrong type throws ClassCastException.
   */
  override fun invoke(p1: Any?): Any =
      when (kind) {
        0 -> {
          p1 as WebState.Entry
        }
        1 -> {
          (p1 as WebCore).onResume()
        }
        2 -> {
          (p1 as WebCore).getController().container.run {
            isHorizontalScrollBarEnabled = true
            isVerticalScrollBarEnabled = true
          }
        }
        3 -> {
          (p1 as WebCore).openTranslated()
        }
        4 -> {
          p1 as WebCore

          // a zoom of 2 gives the factor 0.5
          p1.getController().container.zoomBy(1f / p1.zoom)
        }
        5 -> {
          (p1 as SemanticsPropertyReceiver).role = Role.Button
        }
        6 -> {
          p1 as Boolean
          Unit
        }
        7 -> {
          p1 as String
          Unit
        }
        8 -> {
          // Pop the back stack up to the "Root" route.
          (p1 as NavOptionsBuilder).popUpTo("Root") {}
          Unit
        }
        9 -> {
          FidgetView(p1 as Context)
        }
        else -> {
          ((p1 as WebCore).apply { loadingFinished = true })
              .run {
                intentUrl?.let {
                  // Cleared before parsing, so the fallback loads at most once per source; a
                  // malformed URI loads nothing.
                  intentUrl = null
                  (try { Intent.parseUri(it, Intent.URI_ANDROID_APP_SCHEME) } catch (e: URISyntaxException) { null })
                      ?.getStringExtra("browser_fallback_url")
                      ?.takeIf(IntentUrlLoadingCallback::isWebUrl)
                      ?.let(getController()::loadUrl)
                }
              }
          Unit
        }
      }
}
