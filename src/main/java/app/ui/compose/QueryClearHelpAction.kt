package app.ui.compose

import android.net.Uri
import android.os.Build
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.search2.BuilderAction
import app.search3.AppPreferences
import app.util.hideKeyboard

/**
 * Small click action shared by several Composables; [kind] selects which body
 * runs with the two captured values [owner] and [target].
 */
internal class QueryClearHelpAction(
    private val kind: Int,
    private val owner: Any,
    private val target: Any,
) : () -> Unit {

    /**
     * Builds kind 1. The clear-query lambda becomes owner and the view becomes target, matching
     * the casts in that branch.
     */
    constructor(view: View, onClearQuery: () -> Unit) : this(1, onClearQuery, view)

    override fun invoke() {
        // Kinds 0 and 1 need owner to be a () -> Unit. Every other kind needs a NavController
        // owner and a BuilderAction target, or the casts throw.
        when (kind) {
            0 -> {
                // Persists the "always allow" choice when checked, then continues.
                if ((target as MutableState<Boolean>).value) {
                    // Only ever sets the preference to true. An unchecked box leaves an earlier
                    // true in place.
                    AppPreferences.alwaysAllowGoogleTranslate = true
                }
                (owner as () -> Unit).invoke()
            }
            1 -> {
                // Hides the keyboard from the view, then clears the query.
                (target as View).hideKeyboard()
                (owner as () -> Unit).invoke()
            }
            else -> {
                // Leaves the screen and opens the support request form.
                val helpUrl = Uri.Builder()
                    .scheme("https")
                    .authority("help.example")
                    .path("hc/en-us/requests/new")
                    .appendQueryParameter("tf_20268253019415", "android")
                    .appendQueryParameter("tf_16435598768151", "1.12.1 (82)")
                    .appendQueryParameter("tf_20413558044695", Build.VERSION.RELEASE)
                    .build()

                (owner as NavController).popBackStack()
                (target as BuilderAction).invoke(helpUrl.toString())
            }
        }
    }
}
