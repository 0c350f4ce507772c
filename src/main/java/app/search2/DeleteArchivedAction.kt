/*
 * Deletes an archived item by launching DeleteArchivedCoroutine on the builder's lifecycle scope,
 * so the call returns before the deletion finishes.
 */
package app.search2

import app.browser.Archived as ArchivedItem
import kotlinx.coroutines.launch

object DeleteArchivedAction : (ArcViewBuilder, ArchivedItem) -> Unit {
    override fun invoke(builder: ArcViewBuilder, archived: ArchivedItem) {
        builder.lifecycleScope.launch { DeleteArchivedCoroutine(builder, archived)() }
    }
}
