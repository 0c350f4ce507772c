package app.browser.webview

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

interface RoleRequester {
    fun launchRoleRequest(launcher: ActivityResultLauncher<Intent>)
    fun refreshRole()
    fun requestRoleIfMissing()

    /**
     * Ignores every call and never touches AppPreferences.
     */
    object NoOpRoleRequester : RoleRequester {
        override fun launchRoleRequest(launcher: ActivityResultLauncher<Intent>) = Unit
        override fun refreshRole() = Unit
        override fun requestRoleIfMissing() = Unit
    }
}
