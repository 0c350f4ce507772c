/*
 * Re-runs IncognitoSearchBar when Compose restarts its scope, replaying the arguments captured at
 * the last composition together with the stored change flags.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.search2.BuilderAction

/**
 * Holds every argument of one IncognitoSearchBar call, so that exact call can be repeated later
 * without the caller's scope.
 */
@Suppress("PropertyName", "FunctionName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "unused", "ReplaceNegatedIsEmptyWithIsNotEmpty", "ReplaceNotNullAssertionWithElvisReturn", "ReplaceJavaStaticMethodWithKotlinAnalog", "LiftReturnOrAssignment", "ConvertTwoComparisonsToRangeCheck", "RemoveEmptyPrimaryConstructor", "SimplifyBooleanWithConstants", "KotlinConstantConditions", "ConstPropertyName", "IfThenToElvis", "ControlFlowWithEmptyBody", "ConvertToStringTemplate", "RemoveRedundantBackticks", "ReplaceSizeZeroCheckWithIsEmpty", "ReplaceArrayEqualityOpWithArraysEquals")
class ClearQueryLambda(
    private val enabled: Boolean,
    private val query: BuilderAction,
    private val active: Boolean,
    private val onClearQuery: Function0<Unit>,
    private val searchState: SearchState,
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // The low bit is set before updateChangedFlags adjusts the flags, so the repeated call
        // recomposes instead of skipping on the captured values.
        IncognitoSearchBar(enabled, query, active, onClearQuery, searchState, p1,
            updateChangedFlags(`$changed` or 0b0001))
    }
}
