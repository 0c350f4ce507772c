/*
 * Singleton web error whose code is a string resource id.
 */
package app.browser.webview

import androidx.annotation.StringRes
import company.thebrowser.arc.R

data object BrowseForMeServiceError : WebError {
    @get:StringRes
    override val errorCode: Int = R.string.browse_for_me_service_error
}
