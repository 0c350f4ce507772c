/*
 * Draws the main settings list as a Compose content lambda. It starts with a share row, then
 * sections headed by SettingsSection.header: a sync-status row with its optional dialog, a screen
 * row, a default-browser row, and route, option and controller rows. Click handlers use one
 * pattern: composer.f() reads the stored object, and a new one is built and stored with composer.B
 * only when a captured value tests changed or the slot holds the X.k_2.a_2.a marker. Sync status
 * and device name come through i2.b_2.a from SidebarCache, and the option from
 * OptionStore.current, on every pass.
 */
package app.search3

import android.app.Activity
import app.browser.webview.RoleRequester
import app.sidebar.SidebarCache
import app.sidebar.SidebarSync
import app.ui.compose.ActionLambda
import app.ui.compose.CardActionLambda
import app.ui.compose.DismissButtonLambda
import app.ui.compose.NavActionLambda
import app.ui.compose.NavControllerAction
import app.ui.role.RoleRequestAction
import app.ui.screens.OpenScreenAction

class SettingsScreenContent(
    val activity: Activity,
    val navController: p2.E_2,
    val roleRequester: RoleRequester
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerValue: Any?, changedValue: Any?): Any? {
        val composer = composerValue as X.k_2
        val changed = (changedValue as Number).toInt()
        // Same test as the other section lambdas: with changed 16 and composer.t() true, nothing
        // below is drawn.
        if ((changed and 0x11) == 16 && composer.t()) {
            composer.w()
        } else {
            // shareText is read before the handler block because it is both captured and part of
            // the change test, so new text leads to a new CardActionLambda.
            val shareText = M0.f_2.a(2131689739, composer)
            val modifier = j0.i.a_2.a
            composer.K(-25172900)
            // The Boolean `or` doesn't short-circuit, so both activity and shareText are tested on
            // every pass.
            val shareChanged = composer.l(activity) or composer.J(shareText)
            var shareAction = composer.f()
            val empty = X.k_2.a_2.a
            if (shareChanged || shareAction === empty) {
                shareAction = CardActionLambda(4, activity, shareText)
                composer.B(shareAction)
            }
            val onShareClick = shareAction as () -> Unit
            composer.A()
            val shareModifier = androidx.compose.foundation.f_2.c(modifier, false, null, onShareClick, 7)
            U.n1_2.a(SettingsIcons.shareHeadline, shareModifier, null, null, SettingsIcons.shareIcon, null, null, 0.0f, 0.0f,
                composer, 24582, 492)
            SettingsSection.header(M0.f_2.a(2131689783, composer), null, composer, 0, 2)
            // A null or non-Status value makes this cast throw; deviceName may be null, but any
            // non-String value throws.
            val status = i2.b_2.a(SidebarCache.syncStatus, composer).value as SidebarSync.Status
            val deviceName = i2.b_2.a(SidebarCache.deviceName, composer).value as String?
            composer.K(-25155945)
            var dialogState = composer.f()
            // The dialog flag is created once, as X.q1_2.g(false), when the slot holds the marker.
            // With no change test, later passes keep the same X.r0_2 object that ActionLambda,
            // DismissLambda, ConfirmButtonLambda and DismissButtonLambda all capture.
            if (dialogState === empty) {
                dialogState = X.q1_2.g(false)
                composer.B(dialogState)
            }
            val showDialog = dialogState as X.r0_2
            composer.A()
            composer.K(-25152433)
            // status is part of the test, so each new status yields a new ActionLambda with id 1
            // holding that status, navController and showDialog.
            val statusChanged = composer.l(status) or composer.l(navController)
            var statusAction = composer.f()
            if (statusChanged || statusAction === empty) {
                statusAction = ActionLambda(status, navController, showDialog, 1)
                composer.B(statusAction)
            }
            val onStatusClick = statusAction as () -> Unit
            composer.A()
            val statusModifier = androidx.compose.foundation.f_2.c(modifier, false, null, onStatusClick, 7)
            // The headline is built by f0.d_2.c from SyncStatusHeadline with status and
            // deviceName, so this row's text follows both values, unlike the fixed SettingsIcons
            // headlines.
            U.n1_2.a(f0.d_2.c(2012277556, SyncStatusHeadline(status, deviceName), composer), statusModifier, null, null,
                SettingsIcons.syncIcon, null, null, 0.0f, 0.0f, composer, 24582, 492)
            // This group is opened whether or not the dialog shows and is closed after the if, so
            // both outcomes pass through it.
            composer.K(-25112903)
            // The dialog is only shown once it was requested and a device name is known.
            if ((showDialog.value as Boolean) && deviceName != null) {
                // Example: showDialog true but deviceName null skips the dialog entirely and
                // leaves the flag as it is.
                composer.K(-25076852)
                var dismissAction = composer.f()
                if (dismissAction === empty) {
                    // DismissLambda is built only once, because its only capture, showDialog, is
                    // the same object on every pass.
                    dismissAction = DismissLambda(showDialog, 2)
                    composer.B(dismissAction)
                }
                val onDismiss = dismissAction as () -> Unit
                composer.A()
                // The dialog gets onDismiss, confirm and dismiss button content sharing
                // showDialog, SettingsIcons.syncDialogTitle, and a body from ContentLambda id 0,
                // which passes deviceName to M0.f_2.b.
                U.r_2.a(onDismiss, f0.d_2.c(-327893770, ConfirmButtonLambda(showDialog, 1), composer), null,
                    f0.d_2.c(238639864, DismissButtonLambda(showDialog, 1), composer), null, SettingsIcons.syncDialogTitle,
                    f0.d_2.c(-1059043333, ContentLambda(deviceName, 0), composer), null, 0L, 0L, 0L, 0L, 0.0f, null,
                    composer, 1772598, 0, 16276)
            }
            composer.A()
            SettingsSection.header(M0.f_2.a(2131689740, composer), null, composer, 0, 2)
            composer.K(-25057983)
            val screenChanged = composer.l(navController)
            var screenAction = composer.f()
            if (screenChanged || screenAction === empty) {
                screenAction = OpenScreenAction(navController, 2)
                composer.B(screenAction)
            }
            val onScreenClick = screenAction as () -> Unit
            composer.A()
            val screenModifier = androidx.compose.foundation.f_2.c(modifier, false, null, onScreenClick, 7)
            U.n1_2.a(SettingsIcons.screenHeadline, screenModifier, null, null, SettingsIcons.screenIcon, null, null, 0.0f,
                0.0f, composer, 24582, 492)
            SettingsSection.header(M0.f_2.a(2131689736, composer), null, composer, 0, 2)
            // roleEnabled is read on every pass and isn't part of the change test; only
            // roleRequester decides whether a new RoleRequestAction is built.
            val roleEnabled = !AppPreferences.isDefaultBrowser
            composer.K(-25048097)
            val requesterChanged = composer.l(roleRequester)
            var roleAction = composer.f()
            if (requesterChanged || roleAction === empty) {
                roleAction = RoleRequestAction(roleRequester, 5)
                composer.B(roleAction)
            }
            val onRoleClick = roleAction as () -> Unit
            composer.A()
            // roleEnabled goes where the other rows pass false, so this row's click modifier
            // follows AppPreferences.isDefaultBrowser.
            val roleModifier = androidx.compose.foundation.f_2.c(modifier, roleEnabled, null, onRoleClick, 6)
            U.n1_2.a(SettingsIcons.defaultBrowserHeadline, roleModifier, null, null, SettingsIcons.defaultBrowserIcon,
                SettingsIcons.defaultBrowserTrailing, null, 0.0f, 0.0f, composer, 221190, 460)
            composer.K(-25021207)
            composer.A()
            composer.K(-25003428)
            val routeChanged = composer.l(navController)
            var routeAction = composer.f()
            if (routeChanged || routeAction === empty) {
                // The same handler classes appear in AboutSectionContent with other ids
                // (RouteAction 1, NavActionLambda 2), so each row's id has to move with that row.
                routeAction = RouteAction(navController, 0)
                composer.B(routeAction)
            }
            val onRouteClick = routeAction as () -> Unit
            composer.A()
            val routeModifier = androidx.compose.foundation.f_2.c(modifier, false, null, onRouteClick, 7)
            U.n1_2.a(SettingsIcons.routeHeadline, routeModifier, null, null, SettingsIcons.routeIcon, null, null, 0.0f, 0.0f,
                composer, 24582, 492)
            // option comes from OptionStore.current through H6.v_2.d and i2.b_2.a and must be an
            // Option; it feeds only the headline, while the handler depends on navController
            // alone.
            val option = i2.b_2.a(H6.v_2.d(OptionStore.current), composer).value as Option
            composer.K(-24985695)
            val optionChanged = composer.l(navController)
            var optionAction = composer.f()
            if (optionChanged || optionAction === empty) {
                optionAction = NavActionLambda(navController, 1)
                composer.B(optionAction)
            }
            val onOptionClick = optionAction as () -> Unit
            composer.A()
            val optionModifier = androidx.compose.foundation.f_2.c(modifier, false, null, onOptionClick, 7)
            U.n1_2.a(f0.d_2.c(788103600, OptionHeadline(option), composer), optionModifier, null, null,
                SettingsIcons.optionIcon, null, null, 0.0f, 0.0f, composer, 24582, 492)
            composer.K(-24965986)
            val controllerChanged = composer.l(navController)
            var controllerAction = composer.f()
            if (controllerChanged || controllerAction === empty) {
                // Like the other navigation rows, a new NavControllerAction with id 1 is built
                // only when navController tests changed or the slot is empty.
                controllerAction = NavControllerAction(navController, 1)
                composer.B(controllerAction)
            }
            val onControllerClick = controllerAction as () -> Unit
            composer.A()
            val controllerModifier = androidx.compose.foundation.f_2.c(modifier, false, null, onControllerClick, 7)
            U.n1_2.a(SettingsIcons.controllerHeadline, controllerModifier, null, null, SettingsIcons.controllerIcon, null,
                null, 0.0f, 0.0f, composer, 24582, 492)
        }
        return Unit
    }
}
