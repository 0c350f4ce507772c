package app.links

import app.browser.AppLinkSnackbar
import kotlinx.coroutines.flow.Flow

/**
 * The app links that pages offer to open in an installed app: [events] emits once for each new
 * offer, and [current] is the latest offer (null before the first).
 */
interface LinkSource {
    fun events(): Flow<Unit>

    val current: AppLinkSnackbar?
}
