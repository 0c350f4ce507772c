/*
 * Provides one shared row content for a button: an icon and the text Clear All Tabs, padded 16 dp
 * horizontally, spaced 8 dp apart, centered vertically and tinted with the toolbar content color.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Suppress("PropertyName", "FunctionName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "unused", "ReplaceNegatedIsEmptyWithIsNotEmpty", "ReplaceNotNullAssertionWithElvisReturn", "ReplaceJavaStaticMethodWithKotlinAnalog", "LiftReturnOrAssignment", "ConvertTwoComparisonsToRangeCheck", "RemoveEmptyPrimaryConstructor", "SimplifyBooleanWithConstants", "KotlinConstantConditions", "ConstPropertyName", "IfThenToElvis", "ControlFlowWithEmptyBody", "ConvertToStringTemplate", "RemoveRedundantBackticks", "ReplaceSizeZeroCheckWithIsEmpty", "ReplaceArrayEqualityOpWithArraysEquals")
object TransparentButtonHolder {
  /**
   * It is stored once in an object, so every caller receives the same lambda instance.
   */
  public val transparentButtonContent: @Composable RowScope.() -> Unit = {
    Row(
      modifier = Modifier.padding(horizontal = 16.dp),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // contentDescription is null, so accessibility services skip the icon and rely on the text
      // beside it.
      Icon(painter = painterResource(id = 2131165473), contentDescription = null,
          tint = ChromeColors.toolbarColors().contentColor)
      // Icon and text each call ChromeColors.toolbarColors() for the same contentColor, so both
      // follow the toolbar colors.
      Text(text = "Clear All Tabs",
          color = ChromeColors.toolbarColors().contentColor)
    }
  }
}
