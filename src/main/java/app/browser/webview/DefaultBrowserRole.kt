package app.browser.webview

import android.app.role.RoleManager
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.search3.AppPreferences

class DefaultBrowserRole(
    activity: ComponentActivity,
    private val roleManager: RoleManager,
) : RoleRequester {

    /**
     * Registered while the object is built, since result launchers must be registered before the
     * activity starts; the result only refreshes the stored flag.
     */
    private val roleLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { isBrowserRoleHeld() }

    override fun launchRoleRequest(launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(roleManager.createRequestRoleIntent(RoleManager.ROLE_BROWSER))
    }

    override fun refreshRole() {
        isBrowserRoleHeld()
    }

    /**
     * Skips the system dialog when the role is already held; the check also updates
     * AppPreferences.
     */
    override fun requestRoleIfMissing() {
        if (isBrowserRoleHeld()) return
        roleLauncher.launch(roleManager.createRequestRoleIntent(RoleManager.ROLE_BROWSER))
    }

    private fun isBrowserRoleHeld(): Boolean {
        val held = roleManager.isRoleHeld(RoleManager.ROLE_BROWSER)
        AppPreferences.isDefaultBrowser = held
        return held
    }
}
