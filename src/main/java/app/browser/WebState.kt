/*
 * Holds an immutable snapshot of one tab's page state and derives its preview image key and
 * container color from it; incognito changes both derived values.
 */
package app.browser

import androidx.compose.ui.graphics.Color
import app.search3.SearchEngine
import app.browser.webview.WebError
import app.ui.compose.FigmaColors
import app.ui.compose.PreviewDefaults

data class WebState(
    val id: String,
    val parentId: String?,
    val incognito: Boolean,
    val url: String,
    val title: String,
    val themeColor: Color?,
    val hasWebView: Boolean,
    val canGoBack: Boolean,
    val canGoForward: Boolean,
    val refreshing: Boolean,
    val zoom: Float,
    val finding: Boolean,
    val findingQuery: String,
    val findCount: Pair<Int, Int>,
    val isTranslated: Boolean,
    val progress: Float,
    val visualStateComplete: Boolean,
    val error: WebError?,
    val browseForMeQuery: String?,
    val browseForMeToggle: Pair<SearchEngine, SearchEngine>?,
    val summarize: Boolean,
    val intentUrl: String?,
    val adsBlocked: Int,
    val trackersBlocked: Int,
    val secure: Boolean,
    val collapsible: Boolean,
    val longClickMenu: LongClickMenu?,
    val readerMode: Boolean = false,
) {
    /**
     * The key name embeds the tab id, and incognito tabs pass null as the second argument instead
     * of "previews".
     */
    private val preview = ImageKey("preview-$id", if (incognito) null else "previews")
    /**
     * Incognito tabs expose PreviewDefaults.emptyRecord rather than their id-based key.
     */
    val previewLayer = if (incognito) PreviewDefaults.emptyRecord else preview
    /**
     * Branches are checked in order, so a non-incognito tab with both an error and a themeColor
     * gets errorCard.
     */
    fun resolveColor(figma: FigmaColors) = when {
        incognito -> figma.darkContainer
        browseForMeQuery != null || summarize -> figma.browseForMeContainerTop
        error != null -> figma.errorCard
        themeColor != null -> themeColor
        else -> figma.primaryContainer
    }
}
