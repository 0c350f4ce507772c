/*
 * Copies a context-menu link: it logs a copy_link event for the menu, puts the menu's url on the
 * clipboard as AnnotatedString text, then closes the menu.
 */
package app.ui.compose

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import app.browser.LinkMenu

@Suppress("PropertyName", "FunctionName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "unused", "ReplaceNegatedIsEmptyWithIsNotEmpty", "ReplaceNotNullAssertionWithElvisReturn", "ReplaceJavaStaticMethodWithKotlinAnalog", "LiftReturnOrAssignment", "ConvertTwoComparisonsToRangeCheck", "RemoveEmptyPrimaryConstructor", "SimplifyBooleanWithConstants", "KotlinConstantConditions", "ConstPropertyName", "IfThenToElvis", "ControlFlowWithEmptyBody", "ConvertToStringTemplate", "RemoveRedundantBackticks", "ReplaceSizeZeroCheckWithIsEmpty", "ReplaceArrayEqualityOpWithArraysEquals")
class CopyLinkAction(
    private val contextMenu: LinkMenu,
    private val clipboard: ClipboardManager,
    private val onDismissMenu: Function0<Unit>,
) : Function0<Unit> {
  override fun invoke() {
    // Logging comes first, so the event is recorded even if the clipboard write throws.
    ContextMenuEvents.log(contextMenu, "copy_link")
    clipboard.setText(AnnotatedString(contextMenu.url))
    // Dismissal comes last, so the menu stays open until the copy has been made.
    onDismissMenu.invoke()
  }
}
