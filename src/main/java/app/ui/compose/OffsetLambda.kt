/*
 * Computes a pixel offset from a scroll fraction: x slides from 0 toward startOffset minus
 * endOffset as scrollState rises, and y is half the space left when width is taken from
 * ExpandedSize.
 */
package app.ui.compose

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp

@Suppress("PropertyName", "FunctionName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "unused", "ReplaceNegatedIsEmptyWithIsNotEmpty", "ReplaceNotNullAssertionWithElvisReturn", "ReplaceJavaStaticMethodWithKotlinAnalog", "LiftReturnOrAssignment", "ConvertTwoComparisonsToRangeCheck", "RemoveEmptyPrimaryConstructor", "SimplifyBooleanWithConstants", "KotlinConstantConditions", "ConstPropertyName", "IfThenToElvis", "ControlFlowWithEmptyBody", "ConvertToStringTemplate", "RemoveRedundantBackticks", "ReplaceSizeZeroCheckWithIsEmpty", "ReplaceArrayEqualityOpWithArraysEquals")
public class OffsetLambda(
    private val startOffset: Float,
    private val endOffset: Float,
    private val width: Float,
    private val scrollState: State<Float>,
) : Function1<Density, IntOffset> {
  override fun invoke(p1: Density): IntOffset {
    // lerp gives start plus (stop minus start) times fraction, so startOffset 40, endOffset 10 and
    // a value of 0.5 yield 15; values outside 0 to 1 extrapolate.
    val xInExpanded = lerp(0f, startOffset - endOffset, scrollState.value)
    val paddingLeft = (ExpandedSize - width) / 2
    // Both dp values are converted with the given Density, and toInt truncates them toward zero.
    return IntOffset(
        with(p1) { xInExpanded.dp.toPx() }.toInt(),
        with(p1) { paddingLeft.dp.toPx() }.toInt()
    )
  }
}
