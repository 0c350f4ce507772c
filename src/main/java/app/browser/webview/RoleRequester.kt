/*
 * Contract for launching, refreshing and conditionally requesting a role; the nested
 * NoOpRoleRequester implements each call as doing nothing.
 */
package app.browser.webview

interface RoleRequester {
    fun launchRoleRequest(launcher: IntentLauncher)
    fun refreshRole()
    fun requestRoleIfMissing()

    object NoOpRoleRequester : RoleRequester {
        override fun launchRoleRequest(launcher: IntentLauncher) = Unit
        override fun refreshRole() = Unit
        override fun requestRoleIfMissing() = Unit
    }
}
