package app.browser.webview

import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher

/** What registers for activity results: the activity. */
typealias ActivityHost = ActivityResultCaller

/** Starts an activity for its result. */
typealias IntentLauncher = ActivityResultLauncher<Intent>
