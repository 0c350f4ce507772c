/*
 * Satisfies ArchiveStore while keeping no state: save, open, delete and both lifecycle calls
 * return at once without any effect.
 */
package app.browser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** No-op download repository. */
object MockDownloadRepository : ArchiveStore {
    override fun save(
        url: String,
        cookie: String?
    ) {
        // No-op.
    }

    /**
     * Completes as soon as it is collected and never emits, so collectors see no archive entries.
     */
    override fun observeArchives(): Flow<ArchiveEntry> = flow { }

    override fun open(task: ArchiveEntry) = Unit

    override fun delete(task: ArchiveEntry) = Unit

    override fun onCreate() = Unit

    override fun onDestroy() = Unit
}
