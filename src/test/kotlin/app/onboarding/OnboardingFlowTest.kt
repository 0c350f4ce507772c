/*
 * Checks, under Robolectric with a created activity for its context, that each of the view model's
 * b4mSuggestions has a bundled asset whose decoded result names the same query.
 */
package app.onboarding

import androidx.activity.ComponentActivity
import app.dialog.GZIPs
import app.models.ResultBundle
import com.google.gson.Gson
import onboarding.OnboardingViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingFlowTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).create()

    @Test
    fun everyBrowseForMeExampleHasItsBundledResult() {
        val context = activity.get()
        for (suggestion in OnboardingViewModel().state.value.b4mSuggestions) {
            // The asset at bundlePath is read, decoded by GZIPs and parsed by Gson; a null read
            // fails the test at !!.
            val bundle = Gson().fromJson(GZIPs.decode(GZIPs.readAsset(context, suggestion.bundlePath)!!), ResultBundle::class.java)
            assertEquals(suggestion.query, bundle.query)
        }
    }
}
