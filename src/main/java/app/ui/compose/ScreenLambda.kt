/*
 * Repeats one of six composable calls, picked by kind, with two untyped arguments cast to that
 * composable's parameter types.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.browser.ImageKey
import app.browser.webview.ShowIntentDialog
import app.picker.ArcTheme
import app.picker.ThemeSwatch
import app.search3.EngineSettingsScreen
import app.search3.LicenseTextScreen

// Restart lambda shared by several screens; `kind` selects the composable to recompose.
@Suppress("PropertyName", "FunctionName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "unused", "ReplaceNegatedIsEmptyWithIsNotEmpty", "ReplaceNotNullAssertionWithElvisReturn", "ReplaceJavaStaticMethodWithKotlinAnalog", "LiftReturnOrAssignment", "ConvertTwoComparisonsToRangeCheck", "RemoveEmptyPrimaryConstructor", "SimplifyBooleanWithConstants", "KotlinConstantConditions", "ConstPropertyName", "IfThenToElvis", "ControlFlowWithEmptyBody", "ConvertToStringTemplate", "RemoveRedundantBackticks", "ReplaceSizeZeroCheckWithIsEmpty", "ReplaceArrayEqualityOpWithArraysEquals")
class ScreenLambda(
    private val first: Any?,
    private val `$changed`: Int,
    private val kind: Int,
    private val second: Any?,
) : Function2<Composer?, Int, Unit> {

    /**
     * Takes navController first but stores filename as first and navController as second, with
     * kind 3, which matches the casts in the LicenseTextScreen branch.
     */
    constructor(navController: NavController, filename: String, `$changed`: Int) :
        this(filename, `$changed`, 3, navController)

    override fun invoke(p1: Composer?, p2: Int) {
        // Any kind outside 0 to 4, for example 5 or -1, falls through to ShowIntentDialog; a kind
        // whose field types don't match its branch throws ClassCastException here.
        when (kind) {
            // Every branch passes `$changed` with bit 0b0001 set, so the chosen composable
            // recomposes on restart.
            0 -> BrowseForMeToggle(
                first as String,
                second as DirectionalExitScrollBehavior,
                p1,
                updateChangedFlags(`$changed` or 0b0001)
            )
            1 -> KeyedImage(
                first as String,
                second as ImageKey,
                p1,
                updateChangedFlags(`$changed` or 0b0001)
            )
            2 -> ThemeSwatch(
                first as ArcTheme,
                second as Modifier,
                p1,
                updateChangedFlags(`$changed` or 0b0001)
            )
            // Here second is the NavController and first is the String, the reverse of kind 4,
            // because the secondary constructor stores them that way.
            3 -> LicenseTextScreen(
                second as NavController,
                first as String,
                p1,
                updateChangedFlags(`$changed` or 0b0001)
            )
            // Kind 4 expects the NavController in first and a Modifier in second, so it cannot be
            // built with the three-argument constructor.
            4 -> EngineSettingsScreen(
                first as NavController,
                second as Modifier,
                p1,
                updateChangedFlags(`$changed` or 0b0001)
            )
            else -> ShowIntentDialog(
                first as String,
                second as String,
                p1,
                updateChangedFlags(`$changed` or 0b0001)
            )
        }
    }
}
