/*
 * Holds one theme's palette for the Compose UI. The constructor takes every base colour; only the
 * two noise values have defaults, both 0f. The class body adds fixed shape and opacity constants,
 * plus getter aliases that map UI roles onto the base colours, so a copy() with a new base colour
 * changes every alias that reads it. The @Composable functions build Material3 colour sets for
 * menus, buttons, list items, checkboxes and switches from the same fields, and must be called
 * during composition.
 */
package app.ui.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import android.content.res.Configuration
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MenuItemColors
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

data class FigmaColors(
    val newContainer: Color,
    val newSearchContainer: Color,
    val primaryContainer: Color,
    val darkContainer: Color,
    val textBlue: Color,
    val textBlueSecondary: Color,
    val textBlueTertiary: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textTertiary: Color,
    val tintBlue: Color,
    val tintGrey: Color,
    val iconPrimary: Color,
    val iconSecondary: Color,
    val strokeDeemphasized: Color,
    val accentBlue: Color,
    val accentPurple: Color,
    val errorCard: Color,
    val browseForMeLoadingBgAsset: Int,
    val browseForMeTitle: Color,
    val browseForMeContainerTop: Color,
    val browseForMeContainerBottom: Color,
    val browseForMeTintGrey: Color,
    val browseForMePlaceholder: Color,
    val noiseFrequency: Float = 0f,
    val noiseIntensity: Float = 0f,
    val incognitoContainerColor: Color,
    val incognitoSearchContainerColor: Color,
    val browseForMeToggleContainerDefault: Color,
    val browseForMeToggleContainerPressed: Color,
    val browseForMeToggleGoogleUnselected: Color,
    val snackbarContainer: Color,
    val snackbarContent: Color,
    val cardBackground: Color,
    val background: Color,
    val searchBarBackground: Color,
    val searchBarContent: Color,
) {
    /**
     * These are declared in the class body, so they take no part in equals, hashCode, copy or
     * toString and are the same in every instance.
     */
    val shape: RoundedCornerShape = RoundedCornerShape(16.dp)
    val disabledOpacity: Float = 0.5f
    val hoverOpacity: Float = 0.7f
    val cornerRadius: Float = 46f

    /** The find-in-page bar: its outline, fill, text, cursor and "n/total" count. */
    val findBarBorder: Color get() = strokeDeemphasized
    val searchBarContainer: Color get() = searchBarBackground
    val searchBarText: Color get() = searchBarContent
    val cursor: Color get() = textBlue
    val findCountText: Color get() = textSecondary

    /** Dims the page behind a sliding tab preview. */
    val scrim: Color get() = Color.Black

    /** The search sheet: chips, query text, buttons, the voice overlay and its level indicator. */
    val chipContainer: Color get() = newSearchContainer
    /**
     * Several roles share one base colour. For example, searchText and searchBarText both read
     * searchBarContent, so changing that field recolours both.
     */
    val searchText: Color get() = searchBarContent
    val surface: Color get() = cardBackground
    val buttonContainer: Color get() = primaryContainer
    val buttonContent: Color get() = textPrimary
    /**
     * This is a fixed literal, not a constructor field, so every theme gets the same value.
     */
    val textGreen: Color get() = Color(0xFF1E8E3E)
    val overlayColor: Color get() = background
    /**
     * This alpha is returned on its own rather than applied to overlayColor.
     */
    val overlayAlpha: Float get() = 0.6f
    val indicatorColor: Color get() = accentBlue

    /** The share of the screen height that the open search sheet takes. */
    val sheetHeightFraction: Float get() = 1f

    /** Top and bottom of the Browse for Me results page's background gradient. */
    val backgroundTop: Color get() = browseForMeContainerTop
    val backgroundBottom: Color get() = browseForMeContainerBottom

    /** Lines between menu sections. */
    val divider: Color get() = strokeDeemphasized

    @Composable
    fun searchBarColors(): MenuItemColors {
        // Enabled text and icons use textPrimary, and all three disabled slots use textSecondary.
        // menuItemColors returns this same set, so a change here affects both.
        return MenuItemColors(
            textColor = textPrimary,
            leadingIconColor = textPrimary,
            trailingIconColor = textPrimary,
            disabledTextColor = textSecondary,
            disabledLeadingIconColor = textSecondary,
            disabledTrailingIconColor = textSecondary
        )
    }

    @Composable
    fun textFieldColors(): ButtonColors {
        // The arguments are positional: tintBlue is the container colour and textBlue the content
        // colour. The disabled colours come from the Material3 defaults.
        return ButtonDefaults.textButtonColors(
            tintBlue,
            textBlue
        )
    }

    @Composable
    fun iconButtonColors(): IconButtonColors {
        // The order is container, content, disabled container, disabled content. This gives a
        // transparent button whose icon turns textSecondary when disabled.
        return IconButtonColors(
            Color.Transparent,
            textPrimary,
            Color.Transparent,
            textSecondary
        )
    }

    @Composable
    fun buttonColors(): ButtonColors {
        // The order is the same as in iconButtonColors, but disabled content stays textPrimary
        // instead of switching to textSecondary.
        return ButtonColors(
            Color.Transparent,
            textPrimary,
            Color.Transparent,
            textPrimary
        )
    }

    @Composable
    fun listItemColors(): ListItemColors {
        // Transparent rows on the surface below; supporting text is the secondary colour.
        return ListItemDefaults.colors(
            containerColor = Color.Transparent,
            headlineColor = textPrimary,
            leadingIconColor = textPrimary,
            trailingIconColor = textPrimary,
            supportingColor = textSecondary,
        )
    }

    @Composable
    fun menuItemColors(): MenuItemColors = searchBarColors()

    @Composable
    fun checkboxColors(): CheckboxColors {
        // Only the box colours are set here; the check mark and the disabled colours come from
        // CheckboxDefaults.
        return CheckboxDefaults.colors(
            checkedColor = accentPurple,
            uncheckedColor = textSecondary,
        )
    }

    @Composable
    fun switchColors(): SwitchColors {
        // When checked, the track is accentPurple with no border. When unchecked, the track is
        // transparent, outlined in textSecondary, with a textSecondary thumb. The remaining slots
        // use the defaults.
        return SwitchDefaults.colors(
            checkedTrackColor = accentPurple,
            checkedBorderColor = Color.Transparent,
            uncheckedThumbColor = textSecondary,
            uncheckedTrackColor = Color.Transparent,
            uncheckedBorderColor = textSecondary,
            disabledCheckedBorderColor = Color.Transparent
        )
    }

    companion object {
        /** Whether [configuration] is in night mode; the activity picks its window theme by it. */
        fun isNightMode(configuration: Configuration): Boolean = app.ui.isNightMode(configuration)
    }
}
