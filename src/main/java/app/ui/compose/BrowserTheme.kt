/*
 * Builds the browser palette from a Material colour scheme and installs it for a subtree.
 * browserColors maps each palette slot either to a scheme role or to an onboarding or brand
 * colour. lightColors and darkColors are built once from the default light and dark schemes.
 * BrowserTheme then picks one of them by dark, provides it together with LocalDarkTheme, and wraps
 * the content in MaterialTheme. The palette depends only on dark: the dynamic flag changes the
 * Material scheme alone, never the FigmaColors slots.
 */
package app.ui.compose

import android.os.Build
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import company.thebrowser.arc.R
import onboarding.OnboardingColors

/**
 * The browser palette over a Material scheme: the blue text and tints are the onboarding ones,
 * the accent is the brand colour, everything else the scheme's matching role.
 */
private fun browserColors(scheme: ColorScheme, onboarding: OnboardingColors = OnboardingColors()) = FigmaColors(
    newContainer = scheme.surfaceContainer,
    newSearchContainer = scheme.surfaceContainerHigh,
    primaryContainer = scheme.primaryContainer,
    darkContainer = scheme.inverseSurface,
    textBlue = onboarding.textBlue,
    textBlueSecondary = onboarding.textBlueSecondary,
    textBlueTertiary = onboarding.textBlueTertiary,
    textPrimary = scheme.onSurface,
    textSecondary = scheme.onSurfaceVariant,
    textTertiary = scheme.outline,
    tintBlue = onboarding.bgBrowseForMeIntroBottomBar,
    tintGrey = scheme.surfaceVariant,
    iconPrimary = scheme.onSurface,
    iconSecondary = scheme.onSurfaceVariant,
    strokeDeemphasized = scheme.outlineVariant,
    accentBlue = onboarding.bgIndicatorCTABlue,
    accentPurple = AppColors.primaryColor,
    errorCard = scheme.errorContainer,
    browseForMeLoadingBgAsset = R.drawable.ic_toggle_loading,
    browseForMeTitle = onboarding.textBlue,
    browseForMeContainerTop = scheme.surface,
    browseForMeContainerBottom = onboarding.bgBrowseForMeIntroBottomBar,
    browseForMeTintGrey = scheme.surfaceVariant,
    browseForMePlaceholder = scheme.onSurfaceVariant,
    incognitoContainerColor = scheme.inverseSurface,
    incognitoSearchContainerColor = scheme.inverseOnSurface,
    browseForMeToggleContainerDefault = scheme.surfaceContainerHighest,
    browseForMeToggleContainerPressed = scheme.surfaceVariant,
    browseForMeToggleGoogleUnselected = scheme.onSurfaceVariant,
    snackbarContainer = scheme.inverseSurface,
    snackbarContent = scheme.inverseOnSurface,
    cardBackground = scheme.surface,
    background = scheme.background,
    searchBarBackground = scheme.surfaceContainerHigh,
    searchBarContent = scheme.onSurface,
)

/**
 * Built once, when the file's top-level values are first used, from the default light scheme. It
 * is public because LocalBrowserColors falls back to it outside a BrowserTheme.
 */
val lightColors: FigmaColors = browserColors(lightColorScheme())

/**
 * Dark counterpart, reachable only through BrowserTheme's provider.
 */
private val darkColors: FigmaColors = browserColors(darkColorScheme())

/** The browser palette of the current theme; light outside a [BrowserTheme]. */
val LocalBrowserColors = staticCompositionLocalOf { lightColors }

/**
 * The app's theme: Material colours (the device's dynamic ones on API 31+ when [dynamic]), the
 * browser palette and [LocalDarkTheme], all dark or light by [dark].
 */
@Composable
fun BrowserTheme(dark: Boolean, dynamic: Boolean = false, content: @Composable () -> Unit) {
    val context = LocalContext.current
    // The first matching branch wins. Dynamic colours need both dynamic and API 31 or later; for
    // example, dynamic = true on API 30 falls through to the plain dark or light scheme.
    val scheme = when {
        dynamic && Build.VERSION.SDK_INT >= 31 ->
            if (dark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        dark -> darkColorScheme()
        else -> lightColorScheme()
    }
    // The locals are provided outside MaterialTheme, so the content sees the palette, the dark
    // flag and the Material scheme all at once.
    CompositionLocalProvider(
        LocalDarkTheme provides dark,
        LocalBrowserColors provides if (dark) darkColors else lightColors,
    ) {
        // The Material scheme here can be dynamic while LocalBrowserColors stays the static light
        // or dark palette.
        MaterialTheme(colorScheme = scheme, content = content)
    }
}
