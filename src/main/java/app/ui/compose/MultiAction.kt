/*
 * Runs one of four click actions picked by kind, with first and second cast to what that kind
 * needs. The helper object sends a page through the system share chooser.
 */
package app.ui.compose

import android.app.Activity
import android.content.Intent
import app.browser.WebState
import app.search2.BuilderAction
import app.search2.SuggestionItem

// One action class shared by several call sites; kind picks the behaviour.
internal class MultiAction(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // second is smart-cast to WebState by the first cast, so url needs no second cast.
            0 -> ShareHelper.share(first as Activity, (second as WebState).title, second.url)
            1 -> {
                // Uses only the first element: an empty list or a null first element returns
                // without acting, and a non-String element fails the cast.
                val tab = (first as List<*>).firstOrNull() as String? ?: return
                (second as BuilderAction).invoke(tab)
            }
            // Forwards the suggestion's url; any other kind stores the inverse of the site's
            // blockAds globally.
            2 -> {
                val suggestion = second as SuggestionItem
                (first as BuilderAction).invoke(suggestion.url)
            }
            else -> (second as app.sites.SiteRepository).updateGlobal(!(first as app.sites.Site).blockAds)
        }
    }
}

/** Shares a page through the system share sheet (plain text: the url). */
internal object ShareHelper {
    fun share(activity: Activity, title: String, url: String) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, url)
        // Passing null gives the chooser no custom title.
        activity.startActivity(Intent.createChooser(send, null))
    }
}
