/*
 * Provides two license screens. LicenseTextScreen reduces the given path to a file name, loads
 * that asset's text in a LaunchedEffect and renders it as HTML in a WebView once it arrives.
 * WebViewScreen loads the open-source license list and hands its state to licenseItems.
 */
package app.search3

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import company.thebrowser.arc.R
import androidx.navigation.NavHostController

@Composable
fun LicenseTextScreen(navController: NavHostController, path: String) {
    val context = LocalContext.current
    val licenseText = remember { mutableStateOf<String?>(null) }

    // Only the last path segment is used; paths containing ".." are rejected
    val fileName = if (path.contains("..")) {
        "about:blank"
    } else {
        // "a/b/MIT.html" becomes "MIT.html"; a bare name with no slash is used as it is.
        val slash = path.lastIndexOf('/')
        if (slash != -1) {
            path.substring(slash + 1)
        } else {
            path
        }
    }

    // Keyed on fileName, so a changed path cancels the running load and starts a new one.
    LaunchedEffect(fileName) {
        LicenseTextLoader(licenseText, context, fileName).load()
    }

    // The WebView is created once by factory; update runs again when licenseText changes and loads
    // nothing while the text is still null.
    SettingsNavigation.settingsScaffold(
        navController,
        title = stringResource(R.string.licenses),
        enableScroll = false
    ) { innerPadding ->
        AndroidView(
            factory = { ctx -> WebView(ctx) },
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            update = { webView ->
                licenseText.value?.let { webView.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null) }
            }
        )
    }
}

@Composable
fun WebViewScreen(navController: NavHostController, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val licenses = remember { mutableStateOf<List<LicenseEntry>>(emptyList()) }

    // The constant key runs the load once while this screen stays in the composition.
    LaunchedEffect(true) {
        loadOssLicenses(licenses, context)
    }

    SettingsNavigation.settingsContent(
        navController,
        title = stringResource(R.string.licenses),
        modifier
    ) {
        licenseItems(licenses, navController)
    }
}
