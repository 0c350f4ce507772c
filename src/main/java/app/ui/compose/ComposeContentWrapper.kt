/*
 * Renders one of two composables chosen by kind. With kind 0 it wraps content in MaterialTheme
 * using a ThemeConfig's color scheme. Any other kind shows a Switch bound to a site's blockBanners
 * flag, and the switch's toggle goes through BannersToggleFunction. first and second must match
 * what kind expects, or the casts throw ClassCastException.
 */
package app.ui.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class ComposeContentWrapper(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> MaterialTheme(colorScheme = (first as ThemeConfig).colorScheme, content = second as @Composable () -> Unit)
            else -> {
                val site = first as app.sites.Site
                val repo = second as app.sites.SiteRepository
                // Keyed on repo, so the same callback object survives recomposition and is rebuilt
                // only when repo changes.
                val callback = remember(repo) { BannersToggleFunction(repo) }
                Switch(checked = site.blockBanners, onCheckedChange = callback)
            }
        }
    }
}

/** The global switch for blocking banners: stores the choice for every site. */
internal class BannersToggleFunction(private val repo: app.sites.SiteRepository) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        repo.updateGlobal(blockBanners = checked)
    }
}
