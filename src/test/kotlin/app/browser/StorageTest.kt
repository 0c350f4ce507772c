/*
 * Robolectric tests of the app's Room database through the application's DAOs: archiving and
 * unarchiving of tabs, clearing of incognito tabs, history search and deletion, pins, and opening
 * a version-one tabs database. Repositories that expose state flows get the lifecycle scope of a
 * ComponentActivity built in the test. await pumps the main looper until their value meets the
 * test's condition.
 */
package app.browser

import app.awaitOnMain
import android.database.sqlite.SQLiteDatabase
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.search3.AppPreferences
import app.tabs.NavDeepLinkRequest
import company.thebrowser.arc.app.ArcApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StorageTest {
    private val app get() = ApplicationProvider.getApplicationContext<ArcApplication>()
    private val db get() = app.database
    /**
     * This is a getter, so each use builds a new NavDeepLinkRequest over the same DAOs.
     */
    private val repository get() = NavDeepLinkRequest(db.tabDao, db.pinDao)
    private val hour = 3_600_000L

    /**
     * Up to 3000 turns, each with a 10 ms sleep.
     */
    private fun <T> await(read: () -> T, done: (T) -> Boolean): T = awaitOnMain(3000, read, done)

    @Test
    fun inactiveTabsAreArchivedAndUnarchivedTabsReturn() {
        // With a 12-hour limit, the tab last used 13 hours ago is expected in the archive and the
        // one used an hour ago is not, and neither is the incognito tab, though it is just as old.
        AppPreferences.archiveAfterHours = 12
        val tabs = repository
        val now = System.currentTimeMillis()
        runBlocking {
            AddTabCoroutine(tabs, Tab("old", now - 13 * hour, cachedUrl = "https://old.example/", cachedTitle = "Old"))
            AddTabCoroutine(tabs, Tab("new", now - hour, cachedUrl = "https://new.example/"))
            AddTabCoroutine(tabs, Tab("private", now - 13 * hour, incognito = true, cachedUrl = "https://p.example/"))
            ArchiveInactiveTabsCoroutine(tabs)
        }
        val scope = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().lifecycleScope
        val archive = ArchiveRepositoryImpl(scope, tabs)
        assertEquals(listOf(Archived("old", "https://old.example/", "Old")), await({ archive.archives.value }) { it.isNotEmpty() })

        // Opening the archived tab by its id brings it back: the archive empties, and the open
        // tabs are old then new, with private absent.
        runBlocking { tabs.handleDeepLink("old") }
        await({ archive.archives.value }) { it.isEmpty() }
        val open = runBlocking { db.tabDao.observeCachedTabs().first() }
        assertEquals(listOf("old", "new"), open.map { it.id })
    }

    @Test
    fun incognitoTabsAreCleared() {
        val tabs = repository
        val before = System.currentTimeMillis() - 1
        runBlocking {
            AddTabCoroutine(tabs, Tab("private", before, incognito = true))
            AddTabCoroutine(tabs, Tab("plain", before))
            ClearIncognitoTabsCoroutine(tabs).run()
        }
        assertEquals(listOf("plain"), runBlocking { db.tabDao.observeCachedTabs().first() }.map { it.id })
    }

    @Test
    fun visitsAreFoundBySearchAndClearedWithTheHistory() {
        val history = HistoryRepositoryImpl(db.historyDao, Robolectric.buildActivity(ComponentActivity::class.java).setup().get().lifecycleScope)
        runBlocking {
            VisitHistoryCoroutine(history, "https://kotlinlang.org/docs", "Kotlin docs").run()
            // A second visit to the same URL with a new title leaves one entry, and the search
            // returns the newer title.
            VisitHistoryCoroutine(history, "https://kotlinlang.org/docs", "Kotlin documentation").run()
            VisitHistoryCoroutine(history, "https://example.com/", "Example").run()
            // KOTLIN in capitals finds the lowercase entry, so matching ignores case, and the
            // other site is not returned.
            assertEquals(listOf(HistoryItem("https://kotlinlang.org/docs", "Kotlin documentation")), MatchHistoryCoroutine("KOTLIN", history).run())
            assertEquals(1, history.historyDao.findByUrl("https://kotlinlang.org/docs")?.visits)

            deleteHistoryJob(history, "https://example.com/")
            // An empty query matches every entry that is left, so only the deleted URL is gone.
            assertEquals(listOf("https://kotlinlang.org/docs"), MatchHistoryCoroutine("", history).run().map { it.url })
            clearHistoryJob(history)
            assertTrue(MatchHistoryCoroutine("", history).run().isEmpty())
        }
    }

    @Test
    fun pinsAreSavedAndRemoved() {
        val tabs = repository
        val pins = PinRepositoryImpl(Robolectric.buildActivity(ComponentActivity::class.java).setup().get().lifecycleScope, tabs)
        runBlocking { AddPinCoroutine(tabs, "https://www.example.com/", "") }
        runBlocking { AddPinCoroutine(tabs, "https://docs.example.org/page", "Docs") }
        // Pins come back with their titles, and the empty title stays empty.
        val saved = await({ pins.store.pins.value }) { it?.size == 2 }
        assertEquals(setOf(Pin("https://www.example.com/", ""), Pin("https://docs.example.org/page", "Docs")), saved!!.toSet())

        // Removal goes by URL, and the wait for a size of one gives the change time to reach the
        // state flow.
        pins.remove("https://www.example.com/")
        assertEquals(listOf("https://docs.example.org/page"), await({ pins.store.pins.value }) { it?.size == 1 }!!.map { it.url })
    }

    @Test
    fun aVersionOneDatabaseOpensThroughTheMigrations() {
        // Builds an old tabs file by hand with only an id column and user version 1, so reading it
        // through the app's DAO needs the migrations to add the other columns.
        val file = app.getDatabasePath("tabs").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `tabs` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))")
            old.execSQL("INSERT INTO tabs (id) VALUES ('kept')")
            old.version = 1
        }
        val open = runBlocking { db.tabDao.observeCachedTabs().first() }
        // The migrated row gets 0 for the time and false or null for each added column.
        assertEquals(listOf(Tab("kept", 0L, false, false, null, null)), open)
        // The history table, which the version-one file lacks, has to exist after the migrations
        // for this insert and read to work.
        runBlocking { db.historyDao.insert(HistoryData("https://example.com/", 1, null)) }
        assertEquals(1, runBlocking { db.historyDao.getAll() }.size)
    }
}
