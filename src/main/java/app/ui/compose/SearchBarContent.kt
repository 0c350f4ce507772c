/*
 * Repeats a SearchScreen call with twelve captured arguments when Compose restarts that scope, and
 * stores and passes two change-flag Ints alongside them.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import app.search2.BuilderAction
import app.search2.SuggestionItem

/**
 * Field order mirrors SearchScreen's parameters; the three BuilderAction fields and the two String
 * callbacks share types, so swapping any of them would still compile but route the wrong action.
 */
@Suppress("PropertyName", "FunctionName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "unused", "ReplaceNegatedIsEmptyWithIsNotEmpty", "ReplaceNotNullAssertionWithElvisReturn", "ReplaceJavaStaticMethodWithKotlinAnalog", "LiftReturnOrAssignment", "ConvertTwoComparisonsToRangeCheck", "RemoveEmptyPrimaryConstructor", "SimplifyBooleanWithConstants", "KotlinConstantConditions", "ConstPropertyName", "IfThenToElvis", "ControlFlowWithEmptyBody", "ConvertToStringTemplate", "RemoveRedundantBackticks", "ReplaceSizeZeroCheckWithIsEmpty", "ReplaceArrayEqualityOpWithArraysEquals")
class SearchBarContent(
    private val query: TextFieldValue,
    private val active: Boolean,
    private val suggestions: List<SuggestionItem>,
    private val expanded: Boolean,
    private val searchHistory: ArrayList<String>,
    private val primaryBuilder: BuilderAction,
    private val secondaryBuilder: BuilderAction,
    private val tertiaryBuilder: BuilderAction,
    private val onSearch: Function1<String, Unit>,
    private val onSecondarySearch: Function1<String, Unit>,
    private val onDismiss: Function0<Unit>,
    private val modifier: Modifier,
    private val `$changed`: Int,
    private val `$changed1`: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * Invoking replays the stored arguments in order, with the Composer supplied by the runtime.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        // Only the first flags word gets the 0b0001 force bit, while `$changed1` goes through
        // updateChangedFlags without it.
        SearchScreen(
            query,
            active,
            suggestions,
            expanded,
            searchHistory,
            primaryBuilder,
            secondaryBuilder,
            tertiaryBuilder,
            onSearch,
            onSecondarySearch,
            onDismiss,
            modifier,
            p1,
            updateChangedFlags(`$changed` or 0b0001),
            updateChangedFlags(`$changed1`)
        )
    }
}
