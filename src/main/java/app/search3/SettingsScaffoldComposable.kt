/*
 * Lambda that repeats a SettingsScaffoldColumn call with every argument captured when it was
 * built. This lets the composer run that call again on its own without the caller. The incoming
 * composer is passed through, but the incoming flags are ignored. Only the captured flag words are
 * used: the first one is passed through updateChangedFlags with its lowest bit forced on, the
 * second is passed through updateChangedFlags unchanged, and the defaults mask is forwarded as
 * stored.
 */
package app.search3

import U.E2_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

/**
 * Takes the list content as a LazyListScope builder, so it pairs with SettingsScaffoldColumn. The
 * composable-lambda variant pairs with SettingsScaffold instead.
 */
internal class SettingsScaffoldComposable(
    private val navController: NavHostController,
    private val title: String,
    private val modifier: Modifier?,
    private val isEnabled: Boolean,
    private val isChecked: Boolean,
    private val subtitle: String?,
    private val action: ((Any?) -> Any?)?,
    private val onClick: (() -> Any?)?,
    private val leadingContent: ((Composer, Int) -> Any?)?,
    private val trailingContent: ((Composer, Int) -> Any?)?,
    private val colors: E2_2?,
    private val content: (LazyListScope) -> Unit,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * The composer given here is the one the repeated call draws into. Nothing else from the
     * caller is used.
     */
    override fun invoke(composer: Composer, flags: Int) {
        val navController = this@SettingsScaffoldComposable.navController
        val title = this@SettingsScaffoldComposable.title
        val modifier = this@SettingsScaffoldComposable.modifier
        val isEnabled = this@SettingsScaffoldComposable.isEnabled
        val isChecked = this@SettingsScaffoldComposable.isChecked
        val subtitle = this@SettingsScaffoldComposable.subtitle
        val action = this@SettingsScaffoldComposable.action
        val onClick = this@SettingsScaffoldComposable.onClick
        val leadingContent = this@SettingsScaffoldComposable.leadingContent
        val trailingContent = this@SettingsScaffoldComposable.trailingContent
        val colors = this@SettingsScaffoldComposable.colors
        val content = this@SettingsScaffoldComposable.content
        // changed or 1 sets the lowest bit before updateChangedFlags adjusts the word, so 4
        // becomes 5 and 5 stays 5. changed1 gets no bit forced.
        SettingsScaffoldColumn(
            navController, title, modifier, isEnabled, isChecked, subtitle, action,
            onClick, leadingContent, trailingContent, colors, content,
            composer, updateChangedFlags(changed or 1), updateChangedFlags(changed1), defaults
        )
    }
}
