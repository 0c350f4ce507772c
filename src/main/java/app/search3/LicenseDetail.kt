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
    // Each switch passes the other three current values back unchanged, so a toggle alters one
    // flag. Argument order is blockAds, blockBanners, blockTrackers, requestDesktop, and a swapped
    // argument would change the wrong setting.
    val globalSettings = ComposeStateCollector.collect(settingsRepository.observeGlobal()).value

    SettingsNavigation.settingsContent(
        navController,
        title = stringResource(R.string.privacy_blocker),
        modifier
    ) {
        PrivacyRow(
            globalSettings = globalSettings,
            adSwitchChecked = globalSettings.blockAds,
            onAdSwitchChanged = { settingsRepository.updateGlobal(it, globalSettings.blockBanners, globalSettings.blockTrackers, globalSettings.requestDesktop) },
            bannerSwitchChecked = globalSettings.blockBanners,
            onBannerSwitchChanged = { settingsRepository.updateGlobal(globalSettings.blockAds, it, globalSettings.blockTrackers, globalSettings.requestDesktop) },
            trackerSwitchChecked = globalSettings.blockTrackers,
            onTrackerSwitchChanged = { settingsRepository.updateGlobal(globalSettings.blockAds, globalSettings.blockBanners, it, globalSettings.requestDesktop) },
            desktopSwitchChecked = globalSettings.requestDesktop,
            onDesktopSwitchChanged = { settingsRepository.updateGlobal(globalSettings.blockAds, globalSettings.blockBanners, globalSettings.blockTrackers, it) },
        )
    }
}
