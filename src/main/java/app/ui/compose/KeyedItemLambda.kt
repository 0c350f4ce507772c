/*
 * Repeats a drawCoverForKey call for an ImageKey, with the captured modifier and elevation, when
 * Compose restarts that scope.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.browser.ImageKey

/**
 * Two Int fields follow elevation: `$changed` carries the change flags and mask is a separate
 * value, and both must stay in this order to reach the right parameters.
 */
@Suppress("PropertyName", "FunctionName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "unused", "ReplaceNegatedIsEmptyWithIsNotEmpty", "ReplaceNotNullAssertionWithElvisReturn", "ReplaceJavaStaticMethodWithKotlinAnalog", "LiftReturnOrAssignment", "ConvertTwoComparisonsToRangeCheck", "RemoveEmptyPrimaryConstructor", "SimplifyBooleanWithConstants", "KotlinConstantConditions", "ConstPropertyName", "IfThenToElvis", "ControlFlowWithEmptyBody", "ConvertToStringTemplate", "RemoveRedundantBackticks", "ReplaceSizeZeroCheckWithIsEmpty", "ReplaceArrayEqualityOpWithArraysEquals")
class KeyedItemLambda(
    private val key: ImageKey,
    private val modifier: Modifier,
    private val elevation: Float,
    private val `$changed`: Int,
    private val mask: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // Only `$changed` gets the 0b0001 force bit; mask is forwarded untouched.
        drawCoverForKey(key, modifier, elevation, p1,
            updateChangedFlags(`$changed` or 0b0001), mask)
    }
}
