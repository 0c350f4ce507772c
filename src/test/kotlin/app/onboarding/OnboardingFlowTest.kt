package app.onboarding

import android.app.role.RoleManager
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.browser.webview.DefaultBrowserRole
import app.dialog.AdBlockToggleAction
import app.dialog.GZIPs
import app.models.ResultBundle
import app.search3.AppPreferences
import app.sites.SiteRepositoryImpl
import com.google.gson.Gson
import kotlinx.coroutines.launch
import onboarding.OnboardingAction
import onboarding.OnboardingEffect
import onboarding.OnboardingStep
import onboarding.OnboardingViewModel
import onboarding.Selection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingFlowTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).create()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun stepsRunInOrderAndCompletionRunsTheActionAndClearsTheFlag() {
        AppPreferences.showOnboarding = true
        val viewModel = OnboardingViewModel()
        var completed = 0
        val owner = activity.start().resume().get()
        owner.lifecycleScope.launch { OnboardingEffect(viewModel, owner) { completed++ }.collectEffects() }
        idle()

        val seen = mutableListOf(viewModel.state.value.step)
        viewModel.onClick()
        seen += viewModel.state.value.step
        viewModel.onClick()
        seen += viewModel.state.value.step
        viewModel.onStepSelected(1)
        seen += viewModel.state.value.step
        viewModel.onAction(OnboardingAction.CtaClicked(Selection.NEXT))
        seen += viewModel.state.value.step
        viewModel.onAction(OnboardingAction.CtaClicked(Selection.NEXT))
        seen += viewModel.state.value.step
        assertEquals(OnboardingStep.entries, seen)
        assertEquals("who are the beatles", viewModel.state.value.let { it.b4mSuggestions[it.selectedB4MSuggestionIndex].query })

        viewModel.onDefaultBrowserRoleResult()
        idle()
        assertEquals(1, completed)
        assertFalse(AppPreferences.showOnboarding)
    }

    @Test
    fun adBlockToggleWritesTheGlobalSiteSetting() {
        val sites = SiteRepositoryImpl(activity.get().lifecycleScope)
        AdBlockToggleAction(sites, sites.observeGlobal().value.blockAds)()
        idle()
        assertFalse(sites.observeGlobal().value.blockAds)
    }

    @Test
    fun defaultBrowserStepAsksForTheBrowserRole() {
        val host = activity.get()
        val role = DefaultBrowserRole(host, host.getSystemService(RoleManager::class.java)!!)
        val launcher = host.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
        activity.start().resume()

        role.launchRoleRequest(launcher)

        val request: Intent = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals("android.app.role.action.REQUEST_ROLE", request.action)
        assertEquals(RoleManager.ROLE_BROWSER, request.getStringExtra(Intent.EXTRA_ROLE_NAME))
    }

    @Test
    fun everyBrowseForMeExampleHasItsBundledResult() {
        val context = activity.get()
        for (suggestion in OnboardingViewModel().state.value.b4mSuggestions) {
            val bundle = Gson().fromJson(GZIPs.decode(GZIPs.readAsset(context, suggestion.bundlePath)!!), ResultBundle::class.java)
            assertEquals(suggestion.query, bundle.query)
        }
    }
}
