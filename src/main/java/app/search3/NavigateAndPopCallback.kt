/*
 * A link listener that pops the current back-stack entry and then passes the clicked link's URL to
 * onSelect.
 */
package app.search3

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.navigation.NavHostController
import actions.SettingsAction

class NavigateAndPopCallback(
    @JvmField val navController: NavHostController,
    @JvmField val onSelect: SettingsAction
) : LinkInteractionListener {
    override fun onClick(result: LinkAnnotation) {
        navController.popBackStack()
        // Precondition: the annotation must be a LinkAnnotation.Url, otherwise the cast throws.
        onSelect((result as LinkAnnotation.Url).url)
    }
}
