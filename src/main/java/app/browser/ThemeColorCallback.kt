/*
 * Copies the reported theme color, possibly null, onto the tab's WebCore.
 */
package app.browser

import androidx.compose.ui.graphics.Color

internal object ThemeColorCallback : (WebCore, Color?) -> Unit {
    override fun invoke(webCore: WebCore, color: Color?) {
        webCore.themeColor = color
    }
}
