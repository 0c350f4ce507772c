/*
 * A single function value that does one of five jobs, chosen by index. Each job reads field as a
 * different type and casts arg to match: 0 indexes a list, 1 draws a sliding gradient behind
 * content, 2 starts a SpeechService, 3 stores a layout height in an int state, and any other index
 * handles a long click through a WebViewHolder. If field, index and arg do not match, a
 * ClassCastException is thrown.
 */
package app.ui.compose

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import app.browser.webview.WebViewHolder
import app.service.SpeechService

class SwitchLambda(private val field: Any, private val index: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (index) {
            0 -> {
                val cards = field as List<*>
                // An index outside the list throws.
                return cards[arg as Int]
            }
            1 -> {
                val drawScope = arg as ContentDrawScope
                @Suppress("UNCHECKED_CAST")
                val progress = (field as Animatable<Float, AnimationVector1D>).value
                val maxWidth = drawScope.size.width
                // The gradient band slides in from the left as the progress grows.
                val pulseWidth = maxWidth * progress
                val gradientColors = listOf(Color(0xFFFB65A8), Color(0xFF0DD3FF))
                // With a width of 400 and a progress of 0.25, the gradient runs from x -300 to
                // 100. Decal draws nothing outside that span, so only the strip left of 100 is
                // painted.
                val gradientStart = Offset(pulseWidth - drawScope.size.width, 0f)
                val gradientEnd = Offset(pulseWidth, 0f)
                drawScope.drawRect(Brush.linearGradient(gradientColors, gradientStart, gradientEnd, TileMode.Decal))
                // The content is drawn after the rect, so it sits on top of the gradient.
                drawScope.drawContent()
                return Unit
            }
            2 -> {
                arg as Boolean
                (field as SpeechService).start()
                return Unit
            }
            3 -> {
                (field as MutableIntState).intValue = (arg as LayoutCoordinates).size.height
                return Unit
            }
            else -> {
                val view = arg as View
                val holder = field as WebViewHolder
                holder.logEvent("long click")
                // The holder's long-click result is returned unchanged.
                return holder.onLongClickListener(view)
            }
        }
    }
}
