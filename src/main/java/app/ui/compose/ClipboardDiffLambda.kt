/*
 * Repeats a BrowseForMeToggleInternal call with the current and previous SearchEngine, the
 * threshold and onClick captured when it was first composed.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.search3.SearchEngine

/**
 * Fields keep the exact parameter order BrowseForMeToggleInternal expects; swapping current and
 * previous would still compile, since both are SearchEngine, but would swap their roles.
 */
@Suppress("PropertyName", "FunctionName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "unused", "ReplaceNegatedIsEmptyWithIsNotEmpty", "ReplaceNotNullAssertionWithElvisReturn", "ReplaceJavaStaticMethodWithKotlinAnalog", "LiftReturnOrAssignment", "ConvertTwoComparisonsToRangeCheck", "RemoveEmptyPrimaryConstructor", "SimplifyBooleanWithConstants", "KotlinConstantConditions", "ConstPropertyName", "IfThenToElvis", "ControlFlowWithEmptyBody", "ConvertToStringTemplate", "RemoveRedundantBackticks", "ReplaceSizeZeroCheckWithIsEmpty", "ReplaceArrayEqualityOpWithArraysEquals")
class ClipboardDiffLambda(
    private val current: SearchEngine,
    private val previous: SearchEngine,
    private val threshold: Float,
    private val onClick: Function0<Unit>,
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // Setting bit 0b0001 makes the restarted call recompose even when the captured arguments
        // are unchanged.
        BrowseForMeToggleInternal(current, previous, threshold, onClick, p1,
            updateChangedFlags(`$changed` or 0b0001))
    }
}
