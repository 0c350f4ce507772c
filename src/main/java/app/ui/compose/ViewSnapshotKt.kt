package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import app.browser.LocalTabStateStore
import app.browser.TabKey

@Composable
public fun keepViewState(
  id: String,
  key: TabKey,
) {
  val view = LocalView.current
  val store = LocalTabStateStore.current
  // The lambda is rebuilt when the tab key, store or view changes, so a snapshot targets the
  // current ones.
  val snap = remember(key, store, view) {
    { store.snapshot(key, view) }
  }
  // Re-registered on every composition so the id always maps to the latest callback.
  ViewSnapshotRegistry.register(id, snap)

  // When id changes, the old id is unregistered.
  DisposableEffect(id) {
    onDispose {
      ViewSnapshotRegistry.unregister(id)
    }
  }
}
