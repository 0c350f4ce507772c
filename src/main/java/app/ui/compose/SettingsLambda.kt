/*
 * Serves as one lambda body for three jobs picked by kind: kind 0 builds and configures an
 * AnimatedSearchAutoSuggestionsLayout, kind 1 adds three settings and about items to a
 * LazyListScope, and any other kind returns a copy of a Site with selected flags replaced. Two
 * constructors fill its five untyped slots in different argument orders, and each branch casts the
 * slots to the types it expects.
 */
package app.ui.compose

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.browser.SettingsActions
import app.defaultbrowser.DefaultBrowserManager
import app.search3.AboutSectionContent
import app.search3.AboutSectionContent2
import app.search3.SettingsScreenContent
import app.sites.Site

class SettingsLambda : Function1<Any, Any> {

    /**
     * kind 0 and any value other than 1 are reachable only through the generic constructor.
     */
    val kind: Int
    val arg4: Any?
    val arg1: Any?
    val arg2: Any?
    val arg3: Any?
    val arg5: Any?

    constructor(
        activity: Activity,
        navController: p2.E_2,
        defaultBrowser: DefaultBrowserManager,
        context: Context,
        actions: SettingsActions
    ) {
        kind = 1
        arg4 = activity
        arg2 = navController
        arg3 = defaultBrowser
        arg1 = context
        arg5 = actions
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        kind: Int
    ) {
        this.kind = kind
        // Argument order and slot order differ: first lands in arg4, second to fourth in arg1 to
        // arg3, fifth in arg5; in the Site branch first therefore overrides blockAds and second
        // blockBanners.
        this.arg4 = first
        this.arg1 = second
        this.arg2 = third
        this.arg3 = fourth
        this.arg5 = fifth
    }

    override fun invoke(any: Any): Any {
        when (kind) {
            0 -> {
                val context = arg1 as Context
                val density = arg2 as Density
                val figma = arg3 as FigmaColors
                val paddingValues = arg5 as PaddingValues

                val refreshLayout = AnimatedSearchAutoSuggestionsLayout(context)
                // Sizes are converted from dp to whole pixels with truncation; at density 2.0 the
                // 160dp trigger distance becomes 320 pixels.
                refreshLayout.setTopPadding(with(density) { paddingValues.calculateTopPadding().toPx() }.toInt())
                refreshLayout.setColorSchemeColors(figma.indicatorColor.toArgb())
                refreshLayout.setDistanceToTriggerSync(with(density) { 160.dp.toPx() }.toInt())
                refreshLayout.setForceDarkAllowed(true)
                return refreshLayout
            }
            1 -> {
                val listResult = any as LazyListScope
                val navController = arg2 as p2.E_2
                val defaultBrowser = arg3 as DefaultBrowserManager
                val context = arg1 as Context
                val actions = arg5 as SettingsActions?
                val activity = arg4 as Activity?

                listResult.item(null, null, f0.c_2(-2038617751, true, SettingsScreenContent(activity, navController, defaultBrowser)))
                val aboutSectionContentFn = AboutSectionContent(navController, activity, context)
                listResult.item(null, null, f0.c_2(-1290185198, true, aboutSectionContentFn))
                val aboutFn = AboutSectionContent2(navController, actions)
                listResult.item(null, null, f0.c_2(733314353, true, aboutFn))
                return Unit
            }
            else -> {
                // Each override that is null keeps the current value.
                val param = any as Site
                val newAdsValue = arg4 as Boolean?

                val newTrackerValue: Boolean? = arg1 as Boolean?
                val param1: Boolean = newTrackerValue ?: param.blockBanners

                // arg1 above feeds blockBanners; arg2 here feeds blockTrackers and arg3
                // requestDesktop.
                val local3: Boolean = arg2 as Boolean? ?: param.blockTrackers
                val local4: Boolean = arg3 as Boolean? ?: param.requestDesktop

                val newDarkValue = arg5 as Boolean?
                val local6: Boolean = newDarkValue ?: param.forceDark

                // Example: for a Site with blockAds false, arg4 = true and every other slot null,
                // the copy differs only in blockAds being true.
                return param.copy(
                    blockAds = newAdsValue ?: param.blockAds,
                    blockBanners = param1,
                    blockTrackers = local3,
                    requestDesktop = local4,
                    forceDark = local6
                )
            }
        }
    }
}
