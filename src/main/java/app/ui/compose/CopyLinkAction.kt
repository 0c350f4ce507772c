package app.ui.compose

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import app.browser.LinkContextMenu
import app.browser.LinkMenu
import app.util.ChromeTransition

@Suppress("PropertyName", "FunctionName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "unused", "ReplaceNegatedIsEmptyWithIsNotEmpty", "ReplaceNotNullAssertionWithElvisReturn", "ReplaceJavaStaticMethodWithKotlinAnalog", "LiftReturnOrAssignment", "ConvertTwoComparisonsToRangeCheck", "RemoveEmptyPrimaryConstructor", "SimplifyBooleanWithConstants", "KotlinConstantConditions", "ConstPropertyName", "IfThenToElvis", "ControlFlowWithEmptyBody", "ConvertToStringTemplate", "RemoveRedundantBackticks", "ReplaceSizeZeroCheckWithIsEmpty", "ReplaceArrayEqualityOpWithArraysEquals")
class CopyLinkAction(
    private val contextMenu: LinkMenu,
    private val clipboard: ClipboardManager,
    private val onDismissMenu: Function0<Unit>,
) : Function0<Unit> {
  /**
   * Order: log the click, copy the link, then close the menu.
   */
  override fun invoke() {
    ChromeTransition.logAnalyticsForClickAction(contextMenu, "copy_link")
    // Only a LinkContextMenu carries a url. Any other LinkMenu throws here after the click has
    // already been logged.
    clipboard.setText(AnnotatedString((contextMenu as LinkContextMenu).url))
    onDismissMenu.invoke()
  }
}
