/*
 * Adds the four global blocker switches to a lazy list, each as its own keyed item, in a fixed
 * order.
 */
package app.search3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import app.sites.Site
import company.thebrowser.arc.R

/**
 * The global blocker switches, one row each: ads, banners, trackers, desktop site.
 */
fun LazyListScope.PrivacyRow(
    globalSettings: Site,
    adSwitchChecked: Boolean,
    onAdSwitchChanged: (Boolean) -> Unit,
    bannerSwitchChecked: Boolean,
    onBannerSwitchChanged: (Boolean) -> Unit,
    trackerSwitchChecked: Boolean,
    onTrackerSwitchChanged: (Boolean) -> Unit,
    desktopSwitchChecked: Boolean,
    onDesktopSwitchChanged: (Boolean) -> Unit,
) {
    // Each triple is label, checked value and callback; the label's resource id doubles as the
    // item key, so the four ids have to differ.
    listOf(
        Triple(R.string.privacy_block_ads, adSwitchChecked, onAdSwitchChanged),
        Triple(R.string.privacy_block_banners, bannerSwitchChecked, onBannerSwitchChanged),
        Triple(R.string.privacy_block_trackers, trackerSwitchChecked, onTrackerSwitchChanged),
        Triple(R.string.privacy_request_desktop, desktopSwitchChecked, onDesktopSwitchChanged),
    ).forEach { (label, checked, onChanged) ->
        item(key = label) {
            // The switch is controlled: it shows only the checked value passed in and reports taps
            // to the callback, so it flips only once the caller passes the new value.
            ListItem(
                headlineContent = { Text(stringResource(label)) },
                trailingContent = { Switch(checked = checked, onCheckedChange = onChanged) },
            )
        }
    }
}
