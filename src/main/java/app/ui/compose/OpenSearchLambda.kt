/*
 * Repeats a SearchButton call with the captured onOpenSearch callback and modifier when Compose
 * restarts that scope.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Holds the arguments of one SearchButton call; the flags field keeps the value given at
 * construction and never changes afterwards.
 */
@Suppress("PropertyName", "FunctionName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "unused", "ReplaceNegatedIsEmptyWithIsNotEmpty", "ReplaceNotNullAssertionWithElvisReturn", "ReplaceJavaStaticMethodWithKotlinAnalog", "LiftReturnOrAssignment", "ConvertTwoComparisonsToRangeCheck", "RemoveEmptyPrimaryConstructor", "SimplifyBooleanWithConstants", "KotlinConstantConditions", "ConstPropertyName", "IfThenToElvis", "ControlFlowWithEmptyBody", "ConvertToStringTemplate", "RemoveRedundantBackticks", "ReplaceSizeZeroCheckWithIsEmpty", "ReplaceArrayEqualityOpWithArraysEquals")
class OpenSearchLambda(
    private val onOpenSearch: Function0<Unit>,
    private val modifier: Modifier,
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // The 0b0001 bit forces the restarted SearchButton to recompose instead of skipping.
        SearchButton(onOpenSearch, modifier, p1,
            updateChangedFlags(`$changed` or 0b0001))
    }
}
