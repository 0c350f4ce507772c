package app.search3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.sites.LocalSiteRepository
import company.thebrowser.arc.R
import androidx.navigation.NavHostController

@Composable
fun LicenseDetailScreen(navController: NavHostController, modifier: Modifier = Modifier) {
    val settingsRepository = LocalSiteRepository.current
    // Each switch passes the other current values back unchanged, so a toggle alters one flag.
    // updateGlobal's fourth argument is forceDark, so the blocker switches leave it out and the
    // desktop switch updates the global site through update.
    val globalSettings = ComposeStateCollector.collect(settingsRepository.observeGlobal()).value

    SettingsNavigation.settingsContent(
        navController,
        title = stringResource(R.string.privacy_blocker),
        modifier
    ) {
        PrivacyRow(
            globalSettings = globalSettings,
            adSwitchChecked = globalSettings.blockAds,
            onAdSwitchChanged = { settingsRepository.updateGlobal(it, globalSettings.blockBanners, globalSettings.blockTrackers) },
            bannerSwitchChecked = globalSettings.blockBanners,
            onBannerSwitchChanged = { settingsRepository.updateGlobal(globalSettings.blockAds, it, globalSettings.blockTrackers) },
            trackerSwitchChecked = globalSettings.blockTrackers,
            onTrackerSwitchChanged = { settingsRepository.updateGlobal(globalSettings.blockAds, globalSettings.blockBanners, it) },
            desktopSwitchChecked = globalSettings.requestDesktop,
            onDesktopSwitchChanged = { settingsRepository.update(globalSettings.host, requestDesktop = it) },
        )
    }
}
