/*
 * Shows an onboarding step that replays a stored image search for one suggestion. A remembered
 * ImageSearchState is built once from the suggestion and a result bundle read through GZIPs and
 * parsed with Gson. Three LaunchedEffects then run a fixed timeline from first composition. At 400
 * ms the icon appears and bounces from 1 to 1.5 and back over 600 ms. At 2400 ms resultsVisible is
 * set, so the white panel swaps ProgressOverlay for ResultsContent.
 */
package app.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import company.thebrowser.arc.R
import app.browser.ui.ImageSearchScreens.ProgressOverlay
import app.browser.ui.ImageSearchScreens.ResultsContent
import onboarding.OnboardingHost.LocalOnboardingColors
import app.models.ImageSearchState
import onboarding2.B4MSuggestion
import app.models.ResultBundle
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.coroutines.delay

@Composable
fun OnboardingBrowseForMeResultStep(
    suggestion: B4MSuggestion
) {
    val colors = LocalOnboardingColors.current
    // readAsset needs the context to open the bundle at suggestion.bundlePath.
    val context = LocalContext.current

    // Image alpha, set to 1 after a short delay
    val alpha = remember { mutableFloatStateOf(0f) }

    // Scale bounce
    val scale = remember { Animatable(1f) }

    // State built once from the suggestion and its stored result bundle
    var results by remember {
        // This runs inside remember, so the asset is read and parsed only on first composition,
        // during composition itself.
        val json = GZIPs.readAsset(context, suggestion.bundlePath)
        val gson = Gson()
        val bundle = try {
            // json!! throws if readAsset returned null; only JsonParseException is caught, and it
            // leaves bundle null.
            gson.fromJson(GZIPs.decode(json!!), ResultBundle::class.java)
        } catch (e: JsonParseException) {
            null
        }
        // bundle!! fails on a null bundle, so the state is only built when the asset parses;
        // results and allResults both start as suggestion.results.
        mutableStateOf(
            ImageSearchState(
                query = suggestion.query,
                results = suggestion.results,
                allResults = suggestion.results,
                images = suggestion.images,
                bundle = bundle!!
            )
        )
    }

    // Keyed on Unit, so it runs once per entry into composition; alpha jumps straight to 1 with no
    // fade.
    LaunchedEffect(Unit) {
        delay(400)
        alpha.floatValue = 1f
    }

    LaunchedEffect(Unit) {
        delay(400)
        // Each animateTo suspends until done, so the bounce ends 400 + 300 + 300 = 1000 ms after
        // start.
        scale.animateTo(1.5f, animationSpec = tween(300))
        scale.animateTo(1f, animationSpec = tween(300))
    }

    // Switch from the placeholder to the results
    LaunchedEffect(Unit) {
        // This shares its start with the other effects, so the placeholder stays 2.4 s, 1.4 s
        // after the bounce ends.
        delay(2400)
        // copy keeps the loaded data and flips only the flag; writing the delegated var recomposes
        // the panel branch below.
        results = results.copy(resultsVisible = true)
    }

    // The Box has no weight, so it is measured first; the icon area gets whatever height the
    // panel's 65% leaves.
    Column(modifier = Modifier.fillMaxSize()) {
        // Image centered in the upper area: Spacer(weight 2) + Image + Spacer(weight 1)
        Column(modifier = Modifier.weight(1f)) {
            // Weights 2 and 1 put two thirds of the spare height above the icon, e.g. 300 dp spare
            // gives 200 above and 100 below.
            Spacer(modifier = Modifier.weight(2f))
            Image(
                painter = painterResource(R.drawable.outline_image_search_24),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(alpha.floatValue)
                    .scale(scale.value)
            )
            Spacer(modifier = Modifier.weight(1f))
        }

        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth(0.85f)
                .fillMaxHeight(0.65f)
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .background(Color.White)
        ) {
            // Both branches use the same padding and clip. The ResultsContent callbacks are empty,
            // so the results are display-only. ProgressOverlay always shows index 0 as loading.
            if (results.resultsVisible) {
                // Search results
                ResultsContent(
                    state = results,
                    onImageToggle = {},
                    onDomainLockToggle = {},
                    onReportContent = {},
                    onPreferenceToggle = {},
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 6.dp, top = 6.dp, end = 6.dp)
                        .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                )
            } else {
                // Placeholder until the results are shown
                ProgressOverlay(
                    state = results,
                    selectedIndex = 0,
                    isLoading = true,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 6.dp, top = 6.dp, end = 6.dp)
                        .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                )
            }
        }
    }
}
