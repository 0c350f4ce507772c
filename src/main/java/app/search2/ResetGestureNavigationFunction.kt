/*
 * Clears the saved tab order so the next gesture start captures a new one.
 */
package app.search2

internal object ResetGestureNavigationFunction : Function1<ArcViewBuilder, Unit> {
    override fun invoke(state: ArcViewBuilder) {
        state.tabOrder = null
    }
}
