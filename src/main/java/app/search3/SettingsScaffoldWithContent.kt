/*
 * Lambda that repeats a SettingsScaffold call with every argument captured when it was built,
 * including content held as a ComposableLambda. This lets the composer rerun that call by itself.
 * Only the composer comes from the caller, and the incoming flags are dropped. The stored first
 * flag word gets its lowest bit forced on before updateChangedFlags, the second goes through
 * updateChangedFlags as is, and the defaults mask is forwarded unchanged.
 */
package app.search3

import U.E2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

/**
 * Differs from the LazyListScope variant only in its content type and in calling SettingsScaffold
 * rather than SettingsScaffoldColumn.
 */
internal class SettingsScaffoldWithContent(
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
    private val content: ComposableLambda,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * The repeated call draws into this composer. The caller's flags play no part in it.
     */
    override fun invoke(composer: Composer, flags: Int) {
        val navController = this@SettingsScaffoldWithContent.navController
        val title = this@SettingsScaffoldWithContent.title
        val modifier = this@SettingsScaffoldWithContent.modifier
        val isEnabled = this@SettingsScaffoldWithContent.isEnabled
        val isChecked = this@SettingsScaffoldWithContent.isChecked
        val subtitle = this@SettingsScaffoldWithContent.subtitle
        val action = this@SettingsScaffoldWithContent.action
        val onClick = this@SettingsScaffoldWithContent.onClick
        val leadingContent = this@SettingsScaffoldWithContent.leadingContent
        val trailingContent = this@SettingsScaffoldWithContent.trailingContent
        val colors = this@SettingsScaffoldWithContent.colors
        val content = this@SettingsScaffoldWithContent.content
        // changed or 1 forces the lowest bit, so 8 becomes 9 and an odd word is unchanged.
        // changed1 and defaults keep the values captured with the call.
        SettingsScaffold(
            navController, title, modifier, isEnabled, isChecked, subtitle, action,
            onClick, leadingContent, trailingContent, colors, content,
            composer, updateChangedFlags(changed or 1), updateChangedFlags(changed1), defaults
        )
    }
}
