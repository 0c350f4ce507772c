/*
 * The constructor decides what target, primary and secondary hold. Built with a scheduler, a
 * session and params, execute stores the session and then schedules it. Built with an activity, it
 * registers a single-content picker and a multiple-content picker. deliverFileChooserResult passes
 * picked URIs to the pending callback held in target and then clears it. Built with the tab
 * database, it creates the tab and pin DAOs and serves the pin queries and writes through Room.
 */
package app.tabs

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import android.webkit.ValueCallback
import app.browser.PinDaoImpl
import app.browser.PinData
import app.browser.PinQueryTask
import app.browser.PinSaveTask
import app.browser.PinSessionDao
import app.browser.PinTransactionTask
import app.browser.TabDaoImpl
import app.browser.WebSource
import app.credentials.ForwardingCallbacks
import app.credentials.ListCallbacks
import app.summary.ChooserParams
import app.summary.ChooserSession
import app.sync.SyncGuard
import company.thebrowser.arc.repository.TabDatabase_Impl
import kotlinx.coroutines.flow.Flow

class PinTabRepository : SyncGuard.GuardedBlock, WebSource {
    // Scheduler, pending file chooser callback or tab database, depending on the constructor
    var target: Any? = null
    val primary: Any?
    val secondary: Any?

    constructor(scheduler: EventScheduler, session: ChooserSession, params: ChooserParams) {
        target = scheduler
        primary = session
        secondary = params
    }

    constructor(activity: ComponentActivity) {
        // The activity result API requires this registration before the activity is started, which
        // is why it happens in the constructor.
        primary = activity.registerForActivityResult(ActivityResultContracts.GetContent(), ListCallbacks(this))
        secondary = activity.registerForActivityResult(ActivityResultContracts.GetMultipleContents(), ForwardingCallbacks(this))
    }

    constructor(tabDb: TabDatabase_Impl) {
        target = tabDb
        primary = TabDaoImpl(tabDb)
        secondary = PinDaoImpl(tabDb)
        PinSessionDao(tabDb)
    }

    override fun observePins(): Flow<List<PinData>> {
        // Pins are listed with the most recently selected first, and the query has no bind
        // arguments, hence the count of 0.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM pins ORDER BY lastSelectedTimestamp DESC", 0)
        val tables = arrayOf("pins")
        val callable = PinQueryTask(0, this, query)
        val db = target as TabDatabase_Impl
        // Room re-runs the query and emits a new list whenever the pins table changes, and false
        // means the query is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(db, false, tables, callable) as Flow<List<PinData>>
    }

    override suspend fun deletePin(pin: PinData): Any? {
        val task = PinTransactionTask(this, pin)
        // Passing true runs the delete inside a database transaction.
        return CoroutinesRoom.execute(target as TabDatabase_Impl, true, task)
    }

    override suspend fun savePin(pin: PinData): Any? {
        // The save runs inside a transaction, the same way as the delete.
        val task = PinSaveTask(this, pin)
        return CoroutinesRoom.execute(target as TabDatabase_Impl, true, task)
    }

    fun deliverFileChooserResult(uris: List<Uri>) {
        val callback = target as ValueCallback<Array<Uri>>?
        callback?.onReceiveValue(uris.toTypedArray())
        // Clearing target makes a second delivery a no-op, because the safe call skips a null
        // callback.
        target = null
    }

    override fun execute(): Any? {
        val scheduler = target as EventScheduler
        val store = scheduler.store
        val session = primary as ChooserSession
        // The session is stored before it is handed to the work scheduler.
        store.persist(session, secondary as ChooserParams)
        scheduler.workScheduler.schedule(session, 1)
        return null
    }
}
