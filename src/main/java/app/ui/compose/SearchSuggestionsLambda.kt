/*
 * Repeats a SearchSuggestionsList call with the captured items, query, LibraryToBrowser, action
 * callbacks, padding values and modifier when Compose restarts that scope.
 */
package app.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.search2.BuilderAction
import app.search2.DeferredAction
import app.search2.SuggestionItem

/**
 * onSearch, onSelect and onClear are all BuilderAction, and onDismiss and onOpenSearch are both
 * DeferredAction<Unit>, so their order must follow SearchSuggestionsList exactly; a swap compiles
 * but wires up the wrong handler.
 */
@Suppress("PropertyName", "FunctionName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "unused", "ReplaceNegatedIsEmptyWithIsNotEmpty", "ReplaceNotNullAssertionWithElvisReturn", "ReplaceJavaStaticMethodWithKotlinAnalog", "LiftReturnOrAssignment", "ConvertTwoComparisonsToRangeCheck", "RemoveEmptyPrimaryConstructor", "SimplifyBooleanWithConstants", "KotlinConstantConditions", "ConstPropertyName", "IfThenToElvis", "ControlFlowWithEmptyBody", "ConvertToStringTemplate", "RemoveRedundantBackticks", "ReplaceSizeZeroCheckWithIsEmpty", "ReplaceArrayEqualityOpWithArraysEquals")
class SearchSuggestionsLambda(
    private val items: List<SuggestionItem>,
    private val query: String,
    private val libraryToBrowser: LibraryToBrowser,
    private val onSearch: BuilderAction,
    private val onSelect: BuilderAction,
    private val onDismiss: DeferredAction<Unit>,
    private val onClear: BuilderAction,
    private val onOpenSearch: DeferredAction<Unit>,
    private val paddingValues: PaddingValues,
    private val modifier: Modifier,
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // Arguments go out in field order with the force bit 0b0001 set in `$changed`, so the list
        // recomposes even when items and query are unchanged.
        SearchSuggestionsList(items, query, libraryToBrowser, onSearch, onSelect, onDismiss,
            onClear, onOpenSearch, paddingValues, modifier, p1,
            updateChangedFlags(`$changed` or 0b0001))
    }
}
