/*
 * Builds the browser screen and the objects behind it, then turns launch intents into search
 * actions. onCreate sets the theme and window, creates the repositories and services (all on
 * lifecycleScope), wires them into a TaggedAdapter, and hands them to Compose through
 * CompositionLocalProvider. onNewIntent only stores the intent. onResume reads it through the
 * extras keys that IntentRoutingActivity writes, clears it so it acts once, logs an analytics
 * event and calls the matching ArcCallbacks method. The lateinit fields are set in onCreate, so
 * onResume and onDestroy rely on onCreate having run first.
 */
package company.thebrowser.arc.activity

import ai.VertexGenerator
import android.app.DownloadManager
import android.app.role.RoleManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.images.ImageFileStore
import app.bridge.TaggedAdapter
import app.browser.ArchiveRepositoryImpl
import app.browser.ArchiveStore
import app.browser.DownloadRepositoryImpl
import app.browser.ImageRepositoryImpl
import browser.LocalArchiveRepository
import browser.LocalDownloads
import browser.LocalImageRepository
import browser.LocalPinActions
import browser.LocalPinRepository
import browser.LocalPinStore
import browser.LocalVertexGenerator
import app.browser.MockDownloadRepository
import app.browser.WebRepository
import app.browser.PinRepositoryImpl
import app.search2.StateHolder
import app.search2.ArcViewBuilder
import app.browser.LocalTabStateStore
import app.web.LocalMotion
import app.web.NavigatorReviewPrompts
import company.thebrowser.arc.R
import company.thebrowser.arc.activity.LaunchRequest.LaunchAction
import company.thebrowser.arc.activity.LaunchRequest.LaunchSource
import company.thebrowser.arc.app.ArcApplication
import company.thebrowser.arc.browseforme.service.BrowseForMeServiceImpl
import company.thebrowser.arc.browseforme.service.LocalBrowseForMeService
import app.browser.webview.DefaultBrowserRole
import app.browser.webview.StateHolders.placeholderState as LocalRoleRequester
import app.browser.webview.RoleRequester
import app.checks.Checks
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import limits.SizeLimit
import locale.availableLocales
import app.search3.AppPreferences
import app.search2.ArcCallbacks
import search.ArcViewModel
import app.service.AnalyticsTracker
import service.LocalSpeechService
import app.service.SpeechServiceImpl
import app.speech.SpeechStatus
import app.sites.LocalSiteRepository
import app.sites.SiteRepositoryImpl
import source.ActivityHandle
import app.tabs.NavDeepLinkRequest
import app.browser.HistoryRepositoryImpl
import summarize.LocalSummarizeService
import app.summarize2.SummarizeService
import tabs.LocalPinTabRepository
import app.tabs.PinTabRepository
import app.ui.compose.FigmaColors
import util.URLHelper

class BrowserActivity : ComponentActivity() {
    lateinit var viewModel: TaggedAdapter
    lateinit var callbacks: ArcCallbacks
    lateinit var defaultBrowser: RoleRequester
    lateinit var speechService: SpeechServiceImpl
    lateinit var downloads: ArchiveStore

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set and the splash screen installed before super.onCreate, because both
        // must be in place before the window is created.
        val themeRes = if (FigmaColors.isNightMode(resources.configuration)) {
            R.style.Theme_Arc_DarkMode
        } else {
            R.style.Theme_Arc_LightMode
        }
        setTheme(themeRes)

        installSplashScreen()

        super.onCreate(savedInstanceState)

        // This only asks for 120 Hz; the system picks a rate the display supports.
        window.attributes.preferredRefreshRate = 120.0f

        // A restored activity does not handle its launch intent again.
        if (savedInstanceState != null) {
            // With a null intent, onResume's intent?.let builds no LaunchRequest, so no analytics
            // event or search action runs after a restore.
            intent = null
        }

        enableEdgeToEdge()

        val app = application as ArcApplication

        // The recognizer this service holds is destroyed and cleared again in onDestroy.
        speechService = SpeechServiceImpl(this@BrowserActivity)
        speechService.initialize()

        // The safe cast gives null if the system has no DownloadManager, and then the
        // MockDownloadRepository object is used, so downloads is set on either path.
        val downloadService = getSystemService(DOWNLOAD_SERVICE) as? DownloadManager
        downloads = if (downloadService != null) {
            DownloadRepositoryImpl(
                this@BrowserActivity,
                downloadService,
                lifecycleScope,
            )
        } else {
            MockDownloadRepository
        }
        // This call is paired with downloads.onDestroy in onDestroy.
        downloads.onCreate()

        // This one generator is shared by the browse-for-me service, the summarize service and the
        // view model, and is also provided as LocalVertexGenerator.
        val vertexGenerator = VertexGenerator(app.launchDarkly)
        val db = app.database
        val tabDao = db.tabDao
        // One NavDeepLinkRequest is shared by the pin store, the tab repository and chrome, so all three
        // work on the same tab and pin DAOs.
        val archiveSource = NavDeepLinkRequest(
            tabDao,
            db.pinDao,
        )
        // Both repositories run on lifecycleScope, so their coroutines are cancelled when the
        // activity is destroyed.
        val pinRepository = PinRepositoryImpl(
            lifecycleScope,
            archiveSource,
        )
        val tabRepository = ArchiveRepositoryImpl(
            lifecycleScope,
            archiveSource,
        )
        // apply sets the IO dispatcher and the cache directory before the store is passed to
        // ImageRepositoryImpl.
        val downloadSource = ImageFileStore().apply {
            dispatcher = Dispatchers.IO
            directory = cacheDir
        }
        // The same instance is provided under both LocalImageRepository and LocalTabStateStore.
        val faviconRepository = ImageRepositoryImpl(
            downloadSource,
            lifecycleScope,
        )
        val siteRepository = SiteRepositoryImpl(lifecycleScope)
        val synonymRepository = HistoryRepositoryImpl(
            db.historyDao,
            lifecycleScope,
        )
        // This one instance goes to the browse-for-me service and the view model, and is provided
        // as LocalPinTabRepository.
        val settingsRepository = PinTabRepository(this@BrowserActivity)
        val suggestionsRepository = BrowseForMeServiceImpl(
            vertexGenerator,
            settingsRepository,
            lifecycleScope,
            application,
        )
        val summarizationRepository = SummarizeService(
            vertexGenerator,
            lifecycleScope,
        )
        val activityHandle = ActivityHandle(this@BrowserActivity)
        // chrome is provided as both LocalPinRepository and LocalPinActions. The TaggedAdapter it
        // receives is a separate instance built from the activity, not vm below.
        val chrome = WebRepository(
            this@BrowserActivity,
            faviconRepository,
            archiveSource,
            siteRepository,
            synonymRepository,
            downloads,
            TaggedAdapter(this@BrowserActivity),
            suggestionsRepository,
            summarizationRepository,
            activityHandle,
            lifecycleScope,
        )

        // Without a RoleManager, NoOpRoleRequester is used, because onResume calls refreshRole on every
        // resume.
        val roleManager = getSystemService(ROLE_SERVICE) as? RoleManager
        defaultBrowser = if (roleManager != null) {
            DefaultBrowserRole(this@BrowserActivity, roleManager)
        } else {
            RoleRequester.NoOpRoleRequester
        }

        val sizeLimit = SizeLimit(3)
        // viewModel keeps this adapter so BrowserContent can read its callbacks and model. The
        // casts below throw ClassCastException if those members have any other type.
        val vm = TaggedAdapter(
            chrome,
            archiveSource,
            pinRepository,
            synonymRepository,
            vertexGenerator,
            faviconRepository,
            speechService,
            sizeLimit,
            settingsRepository,
            lifecycleScope,
        )
        viewModel = vm
        callbacks = vm.callbacks as ArcCallbacks
        // The search core's navigator asks for the review prompt.
        val reviewPrompts = NavigatorReviewPrompts(((vm.deferredTask as StateHolder<*, *>).state as ArcViewBuilder).navigator)

        setContent {
            // This runs each time the content recomposes. With edge-to-edge it stops the system
            // from drawing a contrast scrim behind the navigation bar.
            window.isNavigationBarContrastEnforced = false
            // State is collected only while the lifecycle is at least STARTED. Reading .value here
            // recomposes the content on every new ArcView.
            val state = (viewModel.model as ArcViewModel).state.collectAsStateWithLifecycle().value
            // Composables below BrowserContent reach these services only through these locals, so
            // a service that is not listed here cannot be read by them.
            CompositionLocalProvider(
                LocalPinRepository provides chrome,
                LocalPinActions provides chrome,
                LocalImageRepository provides faviconRepository,
                LocalPinStore provides pinRepository,
                LocalArchiveRepository provides tabRepository,
                LocalRoleRequester provides defaultBrowser,
                LocalSpeechService provides speechService,
                LocalBrowseForMeService provides suggestionsRepository,
                LocalSummarizeService provides summarizationRepository,
                LocalSiteRepository provides siteRepository,
                LocalVertexGenerator provides vertexGenerator,
                LocalDownloads provides downloads,
                LocalPinTabRepository provides settingsRepository,
                LocalMotion provides reviewPrompts,
                LocalTabStateStore provides faviconRepository,
            ) {
                BrowserContent(
                    activity = this@BrowserActivity,
                    state = state,
                )
            }
        }
    }

    /**
     * The download repository is shut down first, matching its onCreate. Then the speech
     * recognizer is destroyed and dropped, and engineState is set to a copy of the current
     * stateFlow value with SpeechStatus.Unitialized.
     */
    override fun onDestroy() {
        downloads.onDestroy()
        speechService.recognizer?.destroy()
        speechService.recognizer = null
        val value = speechService.stateFlow.value
        val newState = value.copy(SpeechStatus.Unitialized)
        speechService.engineState.value = newState
        // The text is built but not logged.
        speechService.state.value.toString()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onResume follows onNewIntent, so storing the intent here lets that onResume handle the
        // new extras.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        defaultBrowser.refreshRole()

        // The intent is cleared before it is parsed, so a later resume that brings no new intent
        // does not replay the launch. An absent or unknown ACTION or SOURCE string matches no
        // entry and gives null; for example, no ACTION extra leads to the else branch below.
        val launchRequest = intent?.let { launchIntent ->
            setIntent(null)
            val actionValue = launchIntent.extras?.getString("BrowserActivity.ACTION")
            val action = LaunchAction.entries.firstOrNull { it.value == actionValue }
            val sourceValue = launchIntent.extras?.getString("BrowserActivity.SOURCE")
            val source = LaunchSource.entries.firstOrNull { it.value == sourceValue }
            LaunchRequest(
                launchIntent.extras?.getString("BrowserActivity.QUERY"),
                action,
                source,
            )
        }

        // If the stored preferred tag matches none of the available locales, it is replaced with
        // the device default tag. For example, a stored tag that is not offered becomes
        // Locale.getDefault().toLanguageTag(), such as "en-US".
        val matchedLocale = availableLocales(this).firstOrNull { locale ->
            AppPreferences.preferredLocale == locale.toLanguageTag()
        }

        if (matchedLocale == null) {
            val defaultLocale = Locale.getDefault().toLanguageTag()
            AppPreferences.preferredLocale = defaultLocale
        }

        if (launchRequest != null) {
            val source = launchRequest.source
            // This is true only for DEFAULT_BROWSER, which IntentRoutingActivity sets for
            // ACTION_VIEW intents with http or https links.
            val isDefaultBrowser = source == LaunchSource.DEFAULT_BROWSER
            val isLevelPlus = Checks.multiProfileSupported
            val sourceName = source?.value
            val action = launchRequest.action
            val actionName = action?.value

            AnalyticsTracker.trackEvent(
                "mobile_app_launched",
                "did_launch_from_url" to isDefaultBrowser,
                "multi_profile_supported" to isLevelPlus,
                "source" to sourceName,
                "action" to actionName,
            )

            // OPEN_SEARCH opens search. OPEN_LINK opens the parsed URL's text if parseUrl succeeds
            // and the raw query if it does not, and does nothing without a query. LAUNCH or a null
            // action opens search only when autoOpenKeyboard is set.
            when (action) {
                LaunchAction.OPEN_SEARCH -> {
                    callbacks.onOpenSearch()
                }
                LaunchAction.OPEN_LINK -> {
                    val query = launchRequest.query
                    if (query != null) {
                        val resolved = URLHelper.parseUrl(query)?.toString()
                        callbacks.onNewSearch(resolved ?: query)
                    }
                }
                else -> {
                    if (AppPreferences.autoOpenKeyboard) {
                        callbacks.onOpenSearch()
                    }
                }
            }
            // The text is built but not logged.
            "Intent extras: $launchRequest"
        }
    }
}
