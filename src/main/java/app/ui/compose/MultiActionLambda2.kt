/*
 * A no-argument callback whose branch is picked by actionKind, with the three captured values cast
 * differently in each branch. Kind 0 hides settings and sends a tab an event. Kind 1 logs and
 * saves an image from a long-press menu. Any other kind records an icon change and switches the
 * launcher icon alias. If the argument types don't fit the kind, the casts throw
 * ClassCastException.
 */
package app.ui.compose

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import app.browser.AppState
import app.browser.ArchiveStore
import app.browser.LongClickMenu
import app.browser.ImageMenu
import app.review.CoordinatorHolder
import app.review.TabEvent
import app.search2.WebActionHandler
import app.settings.AppIcon

class MultiActionLambda2(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val actionKind: Int
) : () -> Unit {
    override fun invoke() {
        when (actionKind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val isSettingsVisible = first as MutableState<Boolean>
                val appState = second as AppState
                val id = third as String
                // Settings are hidden before the event is sent to the tab with this id.
                isSettingsVisible.value = false
                appState.eventHandler(id, WebActionHandler(3))
            }
            1 -> {
                val contextMenu = first as LongClickMenu
                val downloadRepository = second as ArchiveStore
                @Suppress("UNCHECKED_CAST")
                val onDismissMenu = third as () -> Unit
                ContextMenuEvents.log(contextMenu, "download_image")
                // The cast runs after logging, so a menu that isn't an ImageMenu is logged and
                // then throws before anything is saved or dismissed.
                val image = contextMenu as ImageMenu
                downloadRepository.save(image.url, image.cookie)
                // The menu is dismissed only after the save call returns.
                onDismissMenu()
            }
            else -> {
                val inAppReviewCoordinator = first as CoordinatorHolder
                val context = second as Context
                val target = third as AppIcon
                // The review coordinator records the icon change before any component state is
                // touched.
                inAppReviewCoordinator.record(TabEvent.AppIconUpdate)
                // Disable every icon alias, then enable the chosen one.
                for (alias in AppIcon.aliases) {
                    // In PackageManager terms, 2 is COMPONENT_ENABLED_STATE_DISABLED and flag 1 is
                    // DONT_KILL_APP, so the app keeps running while the aliases change.
                    context.packageManager.setComponentEnabledSetting(
                        alias.componentName(context),
                        2,
                        1
                    )
                }
                // This runs after the loop, so the target ends up enabled even if it is one of the
                // aliases just disabled.
                context.packageManager.setComponentEnabledSetting(
                    target.componentName(context),
                    1,
                    1
                )
                // The activity finishes only when the context is an Activity; otherwise the icon
                // switches without closing anything.
                val activity = context as? Activity
                activity?.finish()
            }
        }
    }
}
