package app.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import app.browser.ImageMenu
import app.browser.LinkMenu
import app.browser.LongClickMenu
import app.ui.compose.ContextMenuAction
import app.ui.compose.CopyLinkAction
import app.ui.compose.MultiActionLambda2
import browser.LocalDownloads

/**
 * The long-press menu of a page, anchored where the finger went down: a link can be opened in a
 * new tab (through [action], which takes the url) or copied; an image's address can be opened or
 * copied, and the image downloaded. Every item closes the menu.
 */
@Composable
fun ContextMenu(
    action: (Any?) -> Any?,
    menu: LongClickMenu,
    onDismiss: () -> Unit,
    offset: Offset,
) {
    val clipboard = LocalClipboardManager.current
    val downloads = LocalDownloads.current
    val density = LocalDensity.current
    Box(Modifier.offset(with(density) { offset.x.toDp() }, with(density) { offset.y.toDp() })) {
        DropdownMenu(expanded = true, onDismissRequest = onDismiss) {
            if (menu is LinkMenu) {
                DropdownMenuItem(text = { Text("Open in new tab") }, onClick = ContextMenuAction(menu, action, onDismiss, 1))
                DropdownMenuItem(text = { Text("Copy link") }, onClick = CopyLinkAction(menu, clipboard, onDismiss))
            }
            if (menu is ImageMenu) {
                DropdownMenuItem(
                    text = { Text("Open in new tab") },
                    onClick = {
                        action(menu.url)
                        onDismiss()
                    },
                )
                DropdownMenuItem(
                    text = { Text("Copy image address") },
                    onClick = {
                        clipboard.setText(AnnotatedString(menu.url))
                        onDismiss()
                    },
                )
                DropdownMenuItem(text = { Text("Download image") }, onClick = MultiActionLambda2(menu, downloads, onDismiss, 1))
            }
        }
    }
}
