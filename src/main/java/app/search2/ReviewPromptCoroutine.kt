/*
 * Decides whether to show an app-store review prompt, using counters and timestamps kept in the
 * navigator's preferences. When the prompt is shown, it records the time and emits on the
 * navigator's flow.
 */
package app.search2

import app.review.PromptTimings
import app.service.AnalyticsTracker

class ReviewPromptCoroutine(
    private val core: ArcViewBuilder
) {
    suspend operator fun invoke() {
        val navigator = core.navigator
        val prefs = navigator.preferences
        // Any nonzero stored request date ends the check here.
        if (prefs.getLong("KEY_REVIEW_REQUEST_DATE", 0L) != 0L) return
        // With no display date stored, the default is 0, so the elapsed time is the whole clock
        // value and the interval check passes.
        if (System.currentTimeMillis() - prefs.getLong("KEY_PROMPT_DISPLAY_DATE", 0L) < PromptTimings.promptInterval) return

        val browseForMe = prefs.getInt("KEY_BROWSE_FOR_ME_IMPRESSION_COUNT", 0) >= 4
        val appIconUpdated = prefs.getInt("KEY_APP_ICON_UPDATE_COUNT", 0) >= 1
        val closedTabs = prefs.getInt("KEY_CLOSE_ALL_TABS_COUNT", 0) >= 2
        val signedUpLongEnough = closedTabs && System.currentTimeMillis() - prefs.getLong("KEY_USER_SIGN_UP_DATE", 0L) > PromptTimings.signUpWindow

        if (browseForMe || appIconUpdated || (closedTabs && signedUpLongEnough)) {
            AnalyticsTracker.trackEvent("mobile_app_store_prompt_shown")
            val now = System.currentTimeMillis()
            // Saving the display time makes the interval check above hold back later calls until
            // the interval has passed.
            prefs.edit().putLong("KEY_PROMPT_DISPLAY_DATE", now).apply()
            navigator.flow.emit(Unit)
        }
    }
}
