/*
 * Describes a search engine by its results and suggestion URL templates, optional icon and custom
 * flag, and supplies the built-in engines. buildSearchUrl turns a results template into a page
 * URL, and extractQuery reads the query back out of such a URL.
 */
package app.search3

import android.net.Uri
import android.webkit.URLUtil
import androidx.annotation.DrawableRes
import java.util.Locale

class SearchEngine(
        val name: String,
        val id: String = name,
        val resultsUrl: String,
        val suggestUrl: String? = null,
        @DrawableRes val iconRes: Int? = null,
        val isCustom: Boolean = false) {

    /**
     * Parsed on first use; LOADING's empty URL gives no host, so extractQuery always returns null
     * for it.
     */
    val searchUri = lazy { Uri.parse(resultsUrl) }

    /**
     * Needs a non-null host and the same host and path as the template, ignoring scheme, then
     * returns the q parameter or null.
     */
    fun extractQuery(url: String): String? = Uri.parse(url).takeIf {
        it.host != null && it.host == searchUri.value.host && it.path == searchUri.value.path
    }?.getQueryParameter("q")

    /**
     * Lowercase with spaces as underscores: the default id "Browse For Me" gives "browse_for_me".
     */
    val idSlug = id.lowercase().replace(" ", "_")

    companion object {
        // User-added engines get no suggestion URL or icon.
        @JvmStatic
        fun create(name: String, id: String, url: String): app.search3.SearchEngine = app.search3.SearchEngine(name, id, url, isCustom = true)

        val BROWSE_FOR_ME = SearchEngine(
                name = "Browse For Me",
                resultsUrl = "https://browse.search.example/?q=%s&hl=%s&entryPoint=",
                iconRes = 2131165308
        )

        val GOOGLE = SearchEngine(
                name = "Google",
                resultsUrl = "https://www.google.com/search?q=%s&hl=%s",
                suggestUrl = "https://www.google.com/complete/search?q=%s&client=firefox",
                iconRes = 2131165507
        )

        val BING = SearchEngine(
                name = "Bing",
                resultsUrl = "https://www.bing.com/search?q=%s&setLang=%s",
                suggestUrl = "https://www.bing.com/osjson.aspx?query=%s&client=firefox",
                iconRes = 2131165504
        )

        val DUCKDUCKGO = SearchEngine(
                name = "DuckDuckGo",
                resultsUrl = "https://duckduckgo.com/?q=%s&kl=%s",
                suggestUrl = "https://duckduckgo.com/ac/?q=%s&type=list",
                iconRes = 2131165505
        )

        val ECOSIA = SearchEngine(
                name = "Ecosia",
                resultsUrl = "https://www.ecosia.org/search?q=%s&addon=opensearch",
                suggestUrl = "https://ac.ecosia.org/autocomplete?q=%s&type=list&src=opensearchbco",
                iconRes = 2131165506
        )

        val PERPLEXITY = SearchEngine(
                name = "Perplexity",
                resultsUrl = "https://www.perplexity.ai/search?q=%s",
                suggestUrl = "https://www.perplexity.ai/suggest?q=%s&copilot=false&s=d",
                iconRes = 2131165509
        )

        val KAGI = SearchEngine(
                name = "Kagi",
                resultsUrl = "https://kagi.com/search?q=%s",
                suggestUrl = "https://kagi.com/api/autosuggest?q=%s",
                iconRes = 2131165508
        )

        /** Shown while the engines are not known yet. */
        val LOADING = SearchEngine(name = "", resultsUrl = "")

        /** The engines offered in settings; BROWSE_FOR_ME is switched on and off on its own. */
        val builtins = listOf(GOOGLE, BING, DUCKDUCKGO, ECOSIA, PERPLEXITY, KAGI)

        val CHROME_PREFIXES = listOf("chrome://")

        fun buildSearchUrl(baseUrl: String, query: String, entryPoint: String?): String {
            // Puts the URL-encoded query in place of the first %s only, so a space becomes +; a
            // template without %s yields null and the !! throws.
            var searchUrl = URLUtil.composeSearchUrl(query, baseUrl, "%s")!!

            // Placeholders left after the query is inserted take the preferred language tag.
            if ("%s" in searchUrl) {
                // Fills every remaining %s with the normalised tag: q=a+b&hl=%s becomes
                // q=a+b&hl=en-US for en-US.
                val locale = Locale.forLanguageTag(AppPreferences.preferredLocale)
                searchUrl = searchUrl.replace("%s", locale.toLanguageTag())
            }

            // Only a template ending in an empty entryPoint parameter, such as BROWSE_FOR_ME's,
            // gets the caller's non-empty value appended.
            if (!entryPoint.isNullOrEmpty() && searchUrl.endsWith("&entryPoint=")) {
                searchUrl += entryPoint
            }

            return searchUrl
        }
    }
}
