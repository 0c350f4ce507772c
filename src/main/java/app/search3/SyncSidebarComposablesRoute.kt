/*
 * Re-runs SyncSidebarComposables.renderSidebarScreen with the stored navController, navBarState
 * and modifier.
 */
package app.search3

import app.navigation.NavBarState

/**
 * navController: NavHostController
 * navBarState: NavBarState
 * modifier: Modifier
 * changed: Int
 */
class NavHostLambda(
    @JvmField val navController: p2.E_2,
    @JvmField val navBarState: NavBarState,
    @JvmField val modifier: j0.i,
    @JvmField val changed: Int) : Function2<X.k_2, Int, Unit> {
  public override fun invoke(composer: X.k_2, changed: Int) {
    // Uses the stored changed with bit 0 set, for example 6 becomes 7; the changed argument is
    // ignored.
    val forcedChanged = X.O0_2.a(this.changed or 0b0001)
    SyncSidebarComposables.renderSidebarScreen(navController, navBarState, modifier, composer, forcedChanged)
  }
}
