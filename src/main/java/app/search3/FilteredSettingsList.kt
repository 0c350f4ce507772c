/*
 * Fills a lazy list with a header item, one row per filtered settings item and a footer item, in
 * that order. Each row's key and content type are looked up from the filtered list by index. Each
 * row's content is a composable that receives the list, the navigation controller, both callbacks
 * and the action state.
 */
package app.search3

import actions.SettingsAction
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavHostController
import items.SettingsItem
import lists.IndexedKey
import selectors.KeySelector
import state.ActionState

internal class FilteredSettingsList(
    private val filtered: List<SettingsItem>,
    private val navController: NavHostController,
    private val onSelect: SettingsAction,
    private val items: ActionState,
    private val onOpen: SettingsAction,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val filtered = this@FilteredSettingsList.filtered
        val navController = this@FilteredSettingsList.navController
        val onSelect = this@FilteredSettingsList.onSelect
        val items = this@FilteredSettingsList.items
        val onOpen = this@FilteredSettingsList.onOpen
        scope.item(null, null, SettingsListContent.header)
        val keySelector = KeySelector(7)
        // The row count is taken from the list as given. An empty filtered list still yields the
        // header and footer with no rows between them.
        val size = filtered.size
        scope.items(
            size,
            IndexedKey(2, keySelector, filtered),
            IndexedContentType(0, ContentTypeDefaults.none, filtered),
            composableLambdaInstance(
                -632812321,
                true,
                SettingsRowContent(filtered, navController, onSelect, items, onOpen)
            )
        )
        scope.item(null, null, SettingsListContent.footer)
    }
}
