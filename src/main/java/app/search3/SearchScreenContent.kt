/*
 * Draws a column of two text fields, the query field and the results field, followed by an example
 * hint, reading and writing their text through queryState and resultsState. Callbacks for value
 * changes and keyboard actions are cached in the composer and rebuilt only when nothing is stored
 * or composer.J returns true for a captured input. The shared focusRequester links the two fields:
 * the query field's next action holds it and the results field carries it in its modifier, while
 * the done action is built from onSubmit and both states.
 */
package app.search3

import U.O3_2
import U.S3_2
import androidx.compose.ui.focus.focusRequester
import app.ui.compose.FocusNextAction
import app.ui.compose.SubmitAction

public class SearchScreenContent(
    @JvmField val focusRequester: o0.q_2,
    @JvmField val onSubmit: () -> Unit,
    @JvmField val queryState: X.r0_2<W0.J_2>,
    @JvmField val resultsState: X.r0_2<W0.J_2>) : Function2<X.k_2, Int, Unit> {
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(composer: X.k_2, changed: Int) {
    if ((changed and 0b0011 != 0b0010 || !composer.t())) {
      // Column layout node with 8-unit spacing
      val arrangement = C.b_2.g(8)
      val modifier = j0.i.a_2.a
      val measurePolicy = C.k_2.a(arrangement, j0.c_2.a_2.m, composer, 6)
      val compositeKeyHash = composer.C()
      val localMap = composer.y()
      val materializedModifier = j0.h_2.c(composer, modifier)
      val nodeFactory = H0.c_2.a_2.b_4
      if (composer.u() == null) {
        X.h_2.a()
      }
      composer.s()
      if (composer.n()) {
        composer.L(nodeFactory)
      }
      else {
        composer.z()
      }
      X.E1_2.a(H0.c_2.a_2.f_4, composer, measurePolicy)
      X.E1_2.a(H0.c_2.a_2.e_4, composer, localMap)
      val setCompositeKeyHash = H0.c_2.a_2.g_4
      if (composer.n() || composer.f() != compositeKeyHash) {
        C.P_2.g(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
      }
      X.E1_2.a(H0.c_2.a_2.d_4, composer, materializedModifier)
      val columnScope = C.o_2.a
      val queryState = this.queryState
      val queryValue = queryState.value
      // Each K(...)/A() pair caches one callback: the stored composer.f() value is reused unless
      // it equals empty, so the queryState setter is made once.
      composer.K(1542874421)
      var queryChange = composer.f()
      val empty = X.k_2.a_2.a
      if (queryChange == empty) {
        queryChange = QueryValueSetter(queryState, 0)
        composer.B(queryChange)
      }
      val onQueryChange = queryChange as (Any?) -> Unit
      composer.A()
      val queryLabel = SearchLambdas.searchTextComposable
      val queryKeyboardOptions = L.I0_2(5, 6, 115)
      composer.K(1542888410)
      val focusRequester = this.focusRequester
      // The next action is rebuilt when composer.J(focusRequester) returns true or nothing is
      // stored yet, which keeps it bound to the current focusRequester.
      val focusChanged = composer.J(focusRequester)
      var nextAction = composer.f()
      if (focusChanged || nextAction == empty) {
        nextAction = FocusNextAction(4, focusRequester, queryState)
        composer.B(nextAction)
      }
      val onNext = nextAction as (Any?) -> Unit
      composer.A()
      O3_2.a(queryValue, onQueryChange, null, false, false, null, queryLabel, null, null, null, null, null, null,
          false, null, queryKeyboardOptions, L.H0_2(null, onNext, null, 59), false, 0, 0, null, null, null, composer,
          1572912, 0, 0, 8290236)
      // Attaching focusRequester here ties the results field to the same requester that the query
      // field's next action holds.
      val resultsModifier = modifier.focusRequester(focusRequester)
      val resultsState = this.resultsState
      val resultsValue = resultsState.value
      val resultsKeyboardOptions = L.I0_2(5, 7, 115)
      composer.K(1542911608)
      val onSubmit = this.onSubmit
      val submitChanged = composer.J(onSubmit)
      var doneAction = composer.f()
      // Follows the same rule with onSubmit as the tested input; queryState and resultsState are
      // captured as state holders, not as their current values.
      if (submitChanged || doneAction == empty) {
        doneAction = SubmitAction(onSubmit, queryState, resultsState, 1)
        composer.B(doneAction)
      }
      val onDone = doneAction as (Any?) -> Unit
      composer.A()
      val resultsKeyboardActions = L.H0_2(onDone, null, null, 62)
      composer.K(1542898580)
      var resultsChange = composer.f()
      if (resultsChange == empty) {
        resultsChange = ResultsValueSetter(resultsState, 2)
        composer.B(resultsChange)
      }
      val onResultsChange = resultsChange as (Any?) -> Unit
      composer.A()
      O3_2.a(resultsValue, onResultsChange, resultsModifier, false, false, null,
          SearchLambdas.spacedSearchTextComposable, null, null, null, null, null, null, false, null,
          resultsKeyboardOptions, resultsKeyboardActions, false, 0, 0, null, null, null, composer, 1572912, 0, 0,
          8290232)
      val exampleStyle = U.x1_2.b(composer).o
      // The hint is a fixed literal containing %s, placed through columnScope.b with j0.c_2.a_2.n
      // and styled with U.x1_2.b(composer).o.
      S3_2.b("Example: https://google.com/search?q=%s", columnScope.b(modifier, j0.c_2.a_2.n), 0L, 0L, null, null,
          null, 0L, null, null, 0L, 0, false, 0, 0, null, exampleStyle, composer, 6, 0, 65532)
      composer.H()
    }
    else {
      composer.w()
    }
  }
}
