package app.ui.compose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import company.thebrowser.arc.R
import app.browser.AppLinkSnackbar
import app.browser.ArchiveEntry
import app.browser.ArchiveStore
import app.browser.LocalAppState
import browser.LocalDownloads
import app.review.ReviewCompleteListener
import app.web.LocalMotion
import app.web.ReviewPromptTracker
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Shows the review prompt snackbar. When the action is taken the in-app review flow is
 * requested for the activity; when the snackbar is dismissed [onDone] is told so.
 */
suspend fun showReviewPrompt(hostState: SnackbarHostState, context: Context, onDone: ReviewPromptTracker) {
    val reviewPromptMessage = context.getString(R.string.snackbar_review_prompt_message)
    val reviewPromptAction = context.getString(R.string.snackbar_review_prompt_action)
    // Any result other than ActionPerformed counts as a dismissal, including the Long timeout.
    // With a non-Activity context, taking the action does nothing and onDone is never called.
    if (hostState.showSnackbar(
            reviewPromptMessage,
            actionLabel = reviewPromptAction,
            withDismissAction = true,
            duration = SnackbarDuration.Long
        ) != SnackbarResult.ActionPerformed
    ) {
        onDone.dismiss()
    } else {
        (context as? Activity)?.let { activity ->
            val manager = ReviewManagerFactory.create(activity)
            // The flow completes asynchronously, so this function returns before
            // ReviewCompleteListener runs.
            val task = manager.requestReviewFlow()
            task.addOnCompleteListener(ReviewCompleteListener(manager, activity, onDone))
        }
    }
}

/**
 * Creates a SnackbarHostState and starts the effects that feed it (archive entries,
 * the review prompt and app-link suggestions).
 */
@Composable
fun rememberSnackbarHostState(): SnackbarHostState {
    // remember keeps one host state across recompositions, so all three effects and the caller
    // share it.
    val hostState = remember { SnackbarHostState() }
    val downloads = LocalDownloads.current
    val context = LocalContext.current
    val motion = LocalMotion.current
    val appState = LocalAppState.current

    // Constant keys start each effect once on entering composition. showSnackbar calls from the
    // effects queue inside SnackbarHostState and are shown one at a time.
    LaunchedEffect(true) {
        // One snackbar per download entry; a newer entry replaces a pending one.
        SnackbarHostCollector(downloads, context, hostState).collect(this)
    }

    LaunchedEffect(Unit) {
        // The prompt shows each time the review coordinator asks for it.
        motion.prompts.collect { showReviewPrompt(hostState, context, motion) }
    }

    LaunchedEffect(Unit) {
        SnackbarStateEffect(appState, hostState, context)
    }

    return hostState
}

/**
 * Shows an action snackbar for an app-link suggestion and, if the user taps the action,
 * starts the link in the first installed activity whose filter declares data authorities.
 */
suspend fun showAppLinkSnackbar(hostState: SnackbarHostState, link: AppLinkSnackbar, activity: Activity) {
    val message = activity.getString(R.string.snackbar_app_link_message_template, link.name)
    val actionLabel = activity.getString(R.string.snackbar_app_link_action)
    if (hostState.showSnackbar(
            message,
            actionLabel = actionLabel,
            withDismissAction = false,
            duration = SnackbarDuration.Short
        ) != SnackbarResult.ActionPerformed
    ) {
        return
    }
    val url = link.url
    val viewIntent = parseBrowsableIntent(url)
    var launch: Intent? = null
    // Without GET_RESOLVED_FILTER, info.filter is null and no activity would match.
    val activities = activity.packageManager.queryIntentActivities(viewIntent, PackageManager.GET_RESOLVED_FILTER)
    // Only activities whose filter names data authorities qualify, and the first in query order
    // wins.
    val resolveInfo = activities.firstOrNull { info ->
        val filter = info.filter
        filter != null && filter.countDataAuthorities() != 0
    }
    if (resolveInfo != null) {
        val activityInfo = resolveInfo.activityInfo
        if (activityInfo != null) {
            launch = parseBrowsableIntent(url)
            val componentName = android.content.ComponentName(activityInfo.packageName, activityInfo.name)
            launch.component = componentName
        }
    }
    if (launch != null) activity.startActivity(launch)
}

/**
 * Parses [url] into a browsable view intent without an explicit component, selector
 * or URI permission grants, so that it only reaches activities that accept links.
 */
private fun parseBrowsableIntent(url: String): Intent =
    Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME).apply {
        // BROWSABLE limits matches to activities that accept links from a browser.
        addCategory(Intent.CATEGORY_BROWSABLE)
        // Clearing component and selector keeps the URI from naming its own target.
        component = null
        selector = null
        // Strips the URI grant flags so the launched activity receives no URI permissions from
        // this app.
        flags = flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
    }

/**
 * Shows an action snackbar for an archive entry and, if the user taps the action,
 * applies the entry's action (restore or delete) in [store].
 */
suspend fun showSnackbarWithAction(
    hostState: SnackbarHostState,
    message: String,
    actionLabel: String,
    entry: ArchiveEntry,
    store: ArchiveStore
) {
    if (hostState.showSnackbar(
            message,
            actionLabel = actionLabel,
            withDismissAction = true,
            duration = SnackbarDuration.Long
        ) != SnackbarResult.ActionPerformed
    ) {
        return
    }
    // This depends on the enum's declaration order: ordinal 0 (Started) cancels the download, 2
    // (Finished) opens it, and any other ordinal does nothing.
    when (entry.status.ordinal) {
        0 -> store.delete(entry)
        2 -> store.open(entry)
    }
}
