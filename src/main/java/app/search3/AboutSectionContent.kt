/*
 * Draws one settings section as a Compose content lambda: a header from SettingsSection.header,
 * then four clickable rows, each drawn by U.n1_2.a with a SettingsIcons headline and icon. Each
 * row's click handler is kept across calls. Inside its own composer.K/composer.A pair, the code
 * reads the stored object with composer.f(). It builds a new handler and stores it with composer.B
 * only when a captured value tests changed or the slot holds the X.k_2.a_2.a marker.
 * NavigateAction, RouteAction and NavActionLambda capture navController with ids 0, 1 and 2;
 * ContextAction captures activity and context.
 */
package app.search3

import android.app.Activity
import android.content.Context
import app.browser.ui.ContextAction
import app.ui.compose.NavActionLambda

class AboutSectionContent(
    val navController: p2.E_2,
    val activity: Activity,
    val context: Context
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerValue: Any?, changedValue: Any?): Any? {
        val composer = composerValue as X.k_2
        val changed = (changedValue as Number).toInt()
        // Only changed bits 0x01 and 0x10 are tested, so 16 matches while 17 and 0 don't; on a
        // match with composer.t() true, composer.w() runs and no header or row is drawn.
        if ((changed and 0x11) == 16 && composer.t()) {
            composer.w()
        } else {
            SettingsSection.header(M0.f_2.a(2131689772, composer), null, composer, 0, 2)
            val modifier = j0.i.a_2.a
            composer.K(-24947076)
            val archiveChanged = composer.l(navController)
            var archiveAction = composer.f()
            val empty = X.k_2.a_2.a
            // Example: navController tests unchanged and a NavigateAction is already stored, so
            // composer.f() returns it, the condition is false, and no new object is built.
            if (archiveChanged || archiveAction === empty) {
                archiveAction = NavigateAction(navController, 0)
                composer.B(archiveAction)
            }
            val onArchiveClick = archiveAction as () -> Unit
            composer.A()
            val archiveModifier = androidx.compose.foundation.f_2.c(modifier, false, null, onArchiveClick, 7)
            U.n1_2.a(SettingsIcons.archiveHeadline, archiveModifier, null, null, SettingsIcons.archiveIcon, null, null, 0.0f,
                0.0f, composer, 24582, 492)
            composer.K(-24932255)
            val routeChanged = composer.l(navController)
            var routeAction = composer.f()
            if (routeChanged || routeAction === empty) {
                routeAction = RouteAction(navController, 1)
                composer.B(routeAction)
            }
            val onRouteClick = routeAction as () -> Unit
            composer.A()
            val routeModifier = androidx.compose.foundation.f_2.c(modifier, false, null, onRouteClick, 7)
            U.n1_2.a(SettingsIcons.aboutRouteHeadline, routeModifier, null, null, SettingsIcons.aboutRouteIcon, null, null,
                0.0f, 0.0f, composer, 24582, 492)
            composer.K(-24901218)
            val actionChanged = composer.l(navController)
            var navAction = composer.f()
            if (actionChanged || navAction === empty) {
                navAction = NavActionLambda(navController, 2)
                composer.B(navAction)
            }
            val onActionClick = navAction as () -> Unit
            composer.A()
            val actionModifier = androidx.compose.foundation.f_2.c(modifier, false, null, onActionClick, 7)
            U.n1_2.a(SettingsIcons.aboutActionHeadline, actionModifier, null, null, SettingsIcons.aboutActionIcon, null,
                null, 0.0f, 0.0f, composer, 24582, 492)
            composer.K(-24885858)
            // The Boolean `or` doesn't short-circuit, so composer.l runs for both activity and
            // context on every pass, even when the first result is already true.
            val contextChanged = composer.l(activity) or composer.l(context)
            var contextAction = composer.f()
            if (contextChanged || contextAction === empty) {
                // The handler captures both values, so a change to either one leads to a new
                // ContextAction with id 4.
                contextAction = ContextAction(4, activity, context)
                composer.B(contextAction)
            }
            val onContextClick = contextAction as () -> Unit
            composer.A()
            val contextModifier = androidx.compose.foundation.f_2.c(modifier, false, null, onContextClick, 7)
            U.n1_2.a(SettingsIcons.aboutContextHeadline, contextModifier, null, null, SettingsIcons.aboutContextIcon, null,
                null, 0.0f, 0.0f, composer, 24582, 492)
        }
        return Unit
    }
}
