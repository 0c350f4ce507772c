/*
 * Declares lifecycle hooks along with saving, opening, deleting and observing archive entries.
 */
package app.browser

import kotlinx.coroutines.flow.Flow

interface ArchiveStore {
    fun onCreate()

    fun onDestroy()

    fun save(url: String, cookie: String?)

    fun open(item: ArchiveEntry)

    fun delete(item: ArchiveEntry)

    fun observeArchives(): Flow<ArchiveEntry>
}
