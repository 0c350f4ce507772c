/*
 * Maps each `arity` value to one no-argument action on `target`, which is cast to the type that
 * branch expects, so a mismatched target throws ClassCastException. Branches read the web state's
 * value, navigate, send an onboarding action or hide a custom view, and any arity above 4 falls to
 * the last branch.
 */
package app.web

import C8.T_2
import E.I_2
import android.view.View
import navigation.Route
import navigation.navigateToRoute
import onboarding.OnboardingAction
import onboarding.OnboardingViewModel
import onboarding.Selection
import p2.E_2
import app.sidebar.SidebarCache
import app.browser.webview.WebViewHolder

// One class for several lambdas; `arity` picks which body runs on `target`.
class WebCallback(val target: Any?, val arity: Int) : Function0<Any?> {
  override fun invoke(): Any? =
      when (arity) {
        0 -> {
          (target as WebState).valueState.value
        }
        1 -> {
          target as E_2

          // Non-null shared sidebar data picks SyncSidebar, and null picks SyncLogin.
          navigateToRoute(
              target,
              SidebarCache.contextState.sharedData.value?.let { Route.SyncSidebar }
                  ?: Route.SyncLogin,
          )
        }
        2 -> {
          (target as OnboardingViewModel).onAction(OnboardingAction.CtaClicked(Selection.NEXT))
        }
        3 -> {
          target as View

          T_2.S(target)
        }
        4 -> {
          (target as I_2).run { d() || b() }
        }
        else -> {
          (target as WebViewHolder).run { chromeClient.onHideCustomView() }
        }
      }
}
