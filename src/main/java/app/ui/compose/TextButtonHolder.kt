/*
 * Provides one shared composable label for a button row, showing a string resource in the
 * labelMedium style.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Keeping the lambda in an object gives every caller one instance, so passing it as content does
 * not create a new lambda on each recomposition.
 */
@Suppress("PropertyName", "FunctionName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "unused", "ReplaceNegatedIsEmptyWithIsNotEmpty", "ReplaceNotNullAssertionWithElvisReturn", "ReplaceJavaStaticMethodWithKotlinAnalog", "LiftReturnOrAssignment", "ConvertTwoComparisonsToRangeCheck", "RemoveEmptyPrimaryConstructor", "SimplifyBooleanWithConstants", "KotlinConstantConditions", "ConstPropertyName", "IfThenToElvis", "ControlFlowWithEmptyBody", "ConvertToStringTemplate", "RemoveRedundantBackticks", "ReplaceSizeZeroCheckWithIsEmpty", "ReplaceArrayEqualityOpWithArraysEquals")
object TextButtonHolder {
  /**
   * It runs in RowScope, so it fits content slots that expect a row, such as a button's.
   */
  public val textButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = 2131689713), style = MaterialTheme.typography.labelMedium)
  }
}
