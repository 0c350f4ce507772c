/*
 * Chooses a WebCore action by kind: resume, pause, go back, open translated, zoom in, or find with
 * false. Kinds 6 and 7 only cast a String. Any other kind stores the auto-open-keyboard
 * preference.
 */
package app.search2

import app.browser.WebCore
import app.search3.AppPreferences

class WebActionHandler(
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val core = p1 as WebCore
                core.onResume()
            }
            1 -> {
                val core2 = p1 as WebCore
                core2.onPause()
            }
            2 -> {
                val core3 = p1 as WebCore
                core3.goBack()
            }
            3 -> {
                val core4 = p1 as WebCore
                core4.openTranslated()
            }
            4 -> {
                val core5 = p1 as WebCore
                // zoom in by 10 points, at most 200%
                val target = (core5.zoom * 100f + 10f).let { minOf(it / 100f, 2.0f) }
                val scale = target / core5.zoom
                core5.getController().container.zoomBy(scale)
            }
            5 -> {
                val core6 = p1 as WebCore
                // Counterpart of PageActionHandler kind 3, which passes true.
                core6.getController().container.findNext(false)
            }
            6 -> {
                p1 as String
            }
            7 -> {
                p1 as String
            }
            else -> {
                val enabled = p1 as Boolean
                AppPreferences.autoOpenKeyboard = enabled
                return
            }
        }
    }
}
