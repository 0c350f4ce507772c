/*
 * CallbackAdapter is a single Function1 whose kind picks one of seven actions on target, each
 * casting target and the argument to the types that action expects. Kind 0 runs a lambda on a
 * Builder, and kinds 1, 2, 3, 5 and the default case update state or forward a flag. Kind 4 builds
 * an arrow path and registers a draw step.
 */
package app.search2

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Path
import app.browser.webview.WebViewHolder
import app.http.ResponseHolder
import app.sites.SiteRepository
import onboarding.OnboardingAction
import onboarding.OnboardingColors
import onboarding.Selection as OnboardingSelection
import onboarding.OnboardingViewModel

/** Several small callbacks sharing one class; [kind] selects the one that runs. */
class CallbackAdapter(private val target: Any, private val kind: Int) :
    Function1<Any, Any> {

    /**
     * Wraps a builder lambda as kind 0.
     */
    constructor(block: (Builder<*>) -> Any?) : this(block, 0)

    override fun invoke(p1: Any): Any =
        when (kind) {
            0 -> {
                (target as (Builder<*>) -> Any?)(p1 as Builder<*>)
                Unit
            }
            1 -> {
                (target as ResponseHolder).failed = true
                Unit
            }
            2 -> {
                (target as MutableFloatState).floatValue = target.floatValue + p1 as Float
                Unit
            }
            3 -> {
                (target as OnboardingViewModel).apply { if ((p1 as ActivityResult).resultCode == -1) onAction(OnboardingAction.CtaClicked(OnboardingSelection.SET_DEFAULT)) }
                Unit
            }
            4 -> {
                // Kind 4 returns the onDrawBehind result instead of Unit.
                val scope = p1 as CacheDrawScope; val colors = target as OnboardingColors
                val path = Path(); val arm =
                    scope.size.width * 0.65f; val v =
                    scope.size.height * 0.65f
                val w = scope.size.width
                val h = scope.size.height
                // Example: for 200×100 the curve bends at (130,65) and ends at (200,100).
                path.moveTo(0f, 0f); path.cubicTo(0f, v, 0f, v, arm, v); path.cubicTo(w, v, w, v, w, h)
                // Two 5% strokes from the end corner, to (190,95) and (210,95), form the
                // arrowhead.
                path.moveTo(w, h); path.lineTo(
                    w - scope.size.width * 0.05f,
                    h - scope.size.height * 0.05f
                )
                path.moveTo(w, h)
                path.lineTo(
                    w + scope.size.width * 0.05f,
                    h - scope.size.height * 0.05f
                )
                scope.onDrawBehind(SearchInvoker(2, path, colors))
            }

            5 -> {
                (target as SiteRepository).updateGlobal(p1 as Boolean)
                Unit
            }

            else -> {
                // Any kind not listed above, including negative values, falls through to this
                // case.
                target as WebViewHolder
                target.logEvent("collapsible", (p1 as Boolean).toString())
                target.onCollapsibleChanged(p1)
                Unit
            }
        }
}
