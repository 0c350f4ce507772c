/*
 * Runs one of three click behaviours chosen by kind, unpacking its two untyped fields with casts
 * that must match that kind.
 */
package app.ui.compose

import android.view.View
import app.search2.SuggestionItem
import app.util.hideKeyboard

/**
 * A mismatch between kind and field types fails with ClassCastException when invoked, not when
 * constructed; for example, kind 1 with a String callback throws at the SuggestionItem cast.
 */
@Suppress("PropertyName", "FunctionName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "unused", "ReplaceNegatedIsEmptyWithIsNotEmpty", "ReplaceNotNullAssertionWithElvisReturn", "ReplaceJavaStaticMethodWithKotlinAnalog", "LiftReturnOrAssignment", "ConvertTwoComparisonsToRangeCheck", "RemoveEmptyPrimaryConstructor", "SimplifyBooleanWithConstants", "KotlinConstantConditions", "ConstPropertyName", "IfThenToElvis", "ControlFlowWithEmptyBody", "ConvertToStringTemplate", "RemoveRedundantBackticks", "ReplaceSizeZeroCheckWithIsEmpty", "ReplaceArrayEqualityOpWithArraysEquals", "UNCHECKED_CAST")
class ClickAction(
    private val kind: Int,              // 0, 1, or any other value
    private val view: Any,              // View for 0, search function otherwise
    private val callback: Any?          // onOpenSearch for 0, suggestion item for 1, suggestion text otherwise
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                (view as View).hideKeyboard()
                val onOpenSearch = callback as Function0<Unit>
                onOpenSearch.invoke()
            }
            1 -> {
                val doSearch = view as (String) -> Unit
                val suggestion = callback as SuggestionItem
                // The suggestion's url, not the whole item, is what gets passed to the search
                // function.
                doSearch(suggestion.url)
            }
            else -> {
                val query = callback as String
                val search = view as (String) -> Unit
                search(query)
            }
        }
    }
}
