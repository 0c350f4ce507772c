/*
 * Click handler that pops back to the Root destination without removing Root itself. If that pop
 * removed any entry, it pops once more and takes Root off as well. onSelect receives the item
 * whether or not anything was popped.
 */
package app.search3

import actions.SettingsAction
import androidx.navigation.NavHostController
import items.SettingsItem

internal class PopToRootAction(
    private val navController: NavHostController,
    private val onSelect: SettingsAction,
    private val item: SettingsItem,
) : () -> Unit {
    override fun invoke() {
        val navController = this@PopToRootAction.navController
        if (navController.popBackStack("Root", false, false)) {
            navController.popBackStack()
        }
        onSelect(item)
    }
}
