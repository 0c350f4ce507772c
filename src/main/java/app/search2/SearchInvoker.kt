/*
 * Packs three unrelated callbacks into one single-argument function, chosen by kind. Kind 0 passes
 * a builder to a stored block, kind 1 reports a boolean to an app state's event handler, and any
 * other kind draws a path with a gradient stroke. The target and argument are cast per kind, so a
 * mismatched pairing throws ClassCastException only when the function is invoked.
 */
package app.search2

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app.browser.AppState
import app.ui.compose.WebViewCallback
import onboarding.OnboardingColors

internal class SearchInvoker(val kind: Int, val target: Any, val argument: Any?) : Function1<Any?, Unit> {

    /**
     * A shorthand for kind 0 that stores the block as the target.
     */
    constructor(argument: Any?, block: (Builder<*>, Any?) -> Any?) : this(0, block, argument)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (target as (Builder<*>, Any?) -> Any?)(value as Builder<*>, argument)
            1 -> {
                val enabled = value as Boolean
                val view = target as AppState
                val id = argument as String
                view.eventHandler.invoke(id, WebViewCallback(0, enabled))
            }
            else -> {
                val scope = value as DrawScope
                val path = target as Path
                val colors = argument as OnboardingColors
                // With its default offsets the gradient runs from the top-left to the bottom-right
                // of the drawn area.
                val brush = Brush.linearGradient(
                    colors = listOf(colors.arrowGradientStart, colors.arrowGradientEnd)
                )
                scope.drawPath(path, brush, style = Stroke(width = 6f))
            }
        }
    }
}
