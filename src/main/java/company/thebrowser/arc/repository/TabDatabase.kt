/*
 * Room database with three DAOs, which a subclass provides; the companion holds one shared
 * instance that starts as null.
 */
package company.thebrowser.arc.repository

import androidx.room.RoomDatabase
import app.browser.RepositoryApi
import app.browser.TabRepository
import app.browser.WebSource

abstract class TabDatabase : RoomDatabase() {
    companion object {
        var instance: TabDatabase? = null
    }

    abstract val tabDao: TabRepository
    abstract val pinDao: WebSource
    abstract val historyDao: RepositoryApi

    class Migrations
}
