/*
 * Navigates to the SyncSidebar route only when a login state is present, using options built by
 * WebActionFunction(8). With null it does nothing.
 */
package app.search3

import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import app.sidebar.SidebarSync.MetadataSource
import app.web.WebActionFunction

fun SyncSidebarEffect(
    loginState: MetadataSource?,
    navController: NavHostController
) =
    if (loginState != null) {
        navController.navigate(
            "SyncSidebar",
            navOptions { WebActionFunction(8)(this) }
        )
    } else {
        Unit
    }
