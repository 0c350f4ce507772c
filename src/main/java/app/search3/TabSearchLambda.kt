package app.search3

import app.sidebar.SidebarSync

// Restart lambda: re-runs renderTab with the stored changed flags forced dirty.
class TabSearchLambda(
    @JvmField val tab: SidebarSync.TabState,
    @JvmField val onNewSearch: (tab: SidebarSync.TabState) -> Unit,
    @JvmField val index: Int,
    @JvmField val changed: Int) : Function2<X.k_2, Int, Unit> {
  public override fun invoke(composer: X.k_2, changed: Int) {
    // Sets bit 0 on the stored flags, e.g. 0b0010 becomes 0b0011. The invoke argument changed is
    // ignored.
    val forcedChanged = X.O0_2.a(this.changed or 0b0001)
    SyncSidebarComposables.renderTab(tab, onNewSearch, index, composer, forcedChanged)
  }
}
