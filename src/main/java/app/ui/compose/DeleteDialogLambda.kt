/*
 * Repeats a SearchHistoryList call with the deleted item set, the history entries and the search
 * and delete callbacks captured at first composition.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * onSearch and onDelete share one type, so their order here must match SearchHistoryList's
 * parameters or a tap would run the wrong action.
 */
@Suppress("PropertyName", "FunctionName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "unused", "ReplaceNegatedIsEmptyWithIsNotEmpty", "ReplaceNotNullAssertionWithElvisReturn", "ReplaceJavaStaticMethodWithKotlinAnalog", "LiftReturnOrAssignment", "ConvertTwoComparisonsToRangeCheck", "RemoveEmptyPrimaryConstructor", "SimplifyBooleanWithConstants", "KotlinConstantConditions", "ConstPropertyName", "IfThenToElvis", "ControlFlowWithEmptyBody", "ConvertToStringTemplate", "RemoveRedundantBackticks", "ReplaceSizeZeroCheckWithIsEmpty", "ReplaceArrayEqualityOpWithArraysEquals")
class DeleteDialogLambda(
    private val deletedItems: Set<String>,
    private val entries: List<String>,
    private val onSearch: Function1<String, Unit>,
    private val onDelete: Function1<String, Unit>,
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // Forcing bit 0b0001 makes the restart recompose regardless of the cached arguments.
        SearchHistoryList(deletedItems, entries, onSearch, onDelete, p1,
            updateChangedFlags(`$changed` or 0b0001))
    }
}
