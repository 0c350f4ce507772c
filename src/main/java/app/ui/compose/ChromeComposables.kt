/*
 * Holds the chrome panel's fixed labels and icons as composable lambdas, along with the chrome's
 * icon buttons and colours, the animated address title and a loading bar. TitleTransition is the
 * state that links navigation to the title: goBack and goForward record a direction before moving
 * the tab, and ChromeTitle reads that direction when its text changes to choose the side the new
 * text slides in from. Navigation that bypasses TitleTransition leaves the last recorded direction
 * in place for the next title change. Every colour is read from LocalBrowserColors, so these
 * composables follow the surrounding BrowserTheme.
 */
package app.ui.compose

import android.content.res.Configuration
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.List
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.browser.WebCore
import company.thebrowser.arc.R

/** The fixed labels and icons of the chrome panel's rows, dialog and site settings. */
object ChromeComposables {
    /**
     * Stored as lambdas, so callers can pass them straight into slot parameters. A null
     * contentDescription marks these icons as decorative for accessibility.
     */
    val readerModeIcon: @Composable () -> Unit = { Icon(Icons.Outlined.List, contentDescription = null) }
    val translateIcon: @Composable () -> Unit = { Icon(Icons.Outlined.Info, contentDescription = null) }
    val zoomIcon: @Composable () -> Unit = { Icon(Icons.Outlined.Search, contentDescription = null) }
    /**
     * Zoom out and zoom in are drawn as text glyphs in the palette's primary text colour rather
     * than as icons.
     */
    val zoomOutIcon: @Composable () -> Unit = {
        Text("\u2212", color = LocalBrowserColors.current.textPrimary)
    }
    val zoomInIcon: @Composable () -> Unit = {
        Text("+", color = LocalBrowserColors.current.textPrimary)
    }
    val siteOptionLabel: @Composable () -> Unit = { Text(stringResource(R.string.chrome_panel_desktop_site)) }
    /**
     * Drawable-based icons are given an explicit 24 dp size; the Icons vectors above rely on the
     * default size.
     */
    val siteOptionIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_chrome), contentDescription = null, Modifier.size(24.dp))
    }
    val settingsLabel: @Composable () -> Unit = { Text(stringResource(R.string.title_settings)) }
    val settingsIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_settings_outline), contentDescription = null, Modifier.size(24.dp))
    }
    /**
     * Dialog labels take a RowScope receiver so they fit a Button's content slot directly.
     */
    val dialogConfirmLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.reader_mode_dialog_confirm)) }
    val dialogDismissLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.settings_cancel)) }
    val dontAskAgainLabel: @Composable () -> Unit = { Text(stringResource(R.string.reader_mode_dialog_dont_ask_again)) }
    val blockAdsLabel: @Composable () -> Unit = { Text(stringResource(R.string.privacy_block_ads)) }
    val blockAdsIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_block_ads), contentDescription = null, Modifier.size(24.dp))
    }
    val blockTrackersLabel: @Composable () -> Unit = { Text(stringResource(R.string.privacy_block_trackers)) }
    val blockTrackersIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_shield), contentDescription = null, Modifier.size(24.dp))
    }
    val blockPopupsLabel: @Composable () -> Unit = { Text(stringResource(R.string.privacy_block_banners)) }
    val blockPopupsIcon: @Composable () -> Unit = { Icon(Icons.Outlined.Info, contentDescription = null) }
    val forceDarkLabel: @Composable () -> Unit = { Text(stringResource(R.string.site_settings_force_dark)) }
    val forceDarkIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_theme_toggle), contentDescription = null, Modifier.size(24.dp))
    }
    val openSettingsLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.site_settings_open_settings)) }
}

/** An icon button of the chrome's navigation chip: the drawable [iconRes] tinted by [colors]. */
@Composable
fun ChromeIconButton(
    iconRes: Int,
    contentDescription: String,
    onClick: () -> Unit,
    colors: IconButtonColors,
    enabled: Boolean = true,
) {
    // With enabled false the button ignores clicks and takes its disabled colours from colors.
    IconButton(onClick = onClick, enabled = enabled, colors = colors) {
        Icon(painterResource(iconRes), contentDescription = contentDescription, Modifier.size(24.dp))
    }
}

/** An icon button in the chrome's style with the given [content]. */
@Composable
fun ChromeIconButton(
    onClick: () -> Unit,
    colors: IconButtonColors,
    content: @Composable () -> Unit,
) {
    // The content-slot overload, for callers that draw something other than a drawable resource.
    IconButton(onClick = onClick, colors = colors, content = content)
}

/** The chrome's icon button colours: the palette's, as on the navigation chip. */
@Composable
fun chromeButtonColors(): IconButtonColors = LocalBrowserColors.current.iconButtonColors()

/** The search icon of the chrome's search button. */
@Composable
fun ChromeButtonIcon() {
    // This icon has a content description, unlike the panel icons, because the button shows no
    // text label.
    Icon(Icons.Outlined.Search, contentDescription = stringResource(R.string.action_open_search))
}

/**
 * Which way the chip's title last moved: back slides the new title in from the start, forward
 * from the end. Back and forward go through it so the title knows the direction.
 */
class TitleTransition {
    /**
     * Starts at 0 and becomes -1 after goBack or 1 after goForward. The private setter means only
     * those two methods change it, and it stays at its last value until the next call.
     */
    var direction by mutableIntStateOf(0)
        private set

    /**
     * The direction is set before the tab moves, so the title change that follows already reads
     * -1.
     */
    fun goBack(tab: WebCore) {
        direction = -1
        tab.goBack()
    }

    fun goForward(tab: WebCore) {
        direction = 1
        tab.goForward()
    }
}

/** The chip's title: the host (with a lock on a secure page) or the raw text, animated on change. */
@Composable
fun ChromeTitle(
    modifier: Modifier,
    transition: TitleTransition,
    title: String,
    isUrl: Boolean,
    isSecure: Boolean,
) {
    val colors = LocalBrowserColors.current
    // Animates only when the title string changes. For a width w and direction -1, the new text
    // enters from -w/4 (the start side) while the old text leaves toward +w/4. Direction 1 mirrors
    // this, and direction 0 gives a plain crossfade.
    AnimatedContent(
        targetState = title,
        modifier = modifier,
        transitionSpec = {
            val direction = transition.direction
            (slideInHorizontally { it * direction / 4 } + fadeIn()) togetherWith
                (slideOutHorizontally { -it * direction / 4 } + fadeOut())
        },
        label = "ChromeTitle",
    ) { text ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The lock needs both flags: a secure page whose title is raw text gets no lock.
            if (isUrl && isSecure) {
                Icon(
                    Icons.Outlined.Lock,
                    contentDescription = stringResource(R.string.chrome_panel_secure),
                    Modifier.size(14.dp),
                    tint = colors.textSecondary,
                )
                Spacer(Modifier.width(4.dp))
            }
            // Long hosts stay on one line and end in an ellipsis.
            Text(text, color = colors.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** A thin progress line while a page loads (0 < [progress] < 1); nothing otherwise. */
@Composable
fun LoadingBar(progress: Float, modifier: Modifier = Modifier) {
    // Drawn only strictly between 0 and 1. At 0 (not started) and at 1 (finished) nothing is
    // shown, while 0.4 shows a bar 40% full.
    if (progress > 0f && progress < 1f) {
        // The track is transparent, so only the filled part of the line shows over the page.
        LinearProgressIndicator(
            progress = { progress },
            modifier = modifier,
            color = LocalBrowserColors.current.accentBlue,
            trackColor = Color.Transparent,
        )
    }
}

/** Whether the screen is a large one (600 dp wide or more). */
fun isLargeScreen(configuration: Configuration): Boolean = configuration.screenWidthDp >= 600
