package app.tabs

import android.net.Uri
import android.webkit.ValueCallback
import app.browser.PinDaoImpl
import app.browser.PinData
import app.browser.PinQueryTask
import app.browser.PinSaveTask
import app.browser.PinSessionDao
import app.browser.PinTransactionTask
import app.browser.TabDaoImpl
import app.browser.WebSource
import app.contracts.FileResultContract
import app.contracts.PhotoResultContract
import app.coroutines.DatabaseCalls
import app.credentials.ForwardingCallbacks
import app.credentials.ListCallbacks
import app.flow.BlockFlow
import app.summary.ChooserParams
import app.summary.ChooserSession
import app.sync.SyncGuard
import company.thebrowser.arc.activity.BrowserActivity
import company.thebrowser.arc.repository.TabDatabase_Impl
import database.support.RoomFlowQuery
import database.support.RoomSqlQuery

/**
 * One class serving three roles, chosen by the constructor. Each method casts the fields for one
 * role only, so calling it on another role fails with ClassCastException.
 */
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

    /**
     * This role leaves target null, so deliverFileChooserResult does nothing until a callback is
     * assigned.
     */
    constructor(activity: BrowserActivity) {
        primary = activity.registerLauncher(ListCallbacks(this), FileResultContract())
        secondary = activity.registerLauncher(ForwardingCallbacks(this), PhotoResultContract())
    }

    constructor(tabDb: TabDatabase_Impl) {
        target = tabDb
        primary = TabDaoImpl(tabDb)
        secondary = PinDaoImpl(tabDb)
        PinSessionDao(tabDb)
    }

    override fun observePins(): BlockFlow<*> {
        // The most recently selected pin comes first.
        val query = RoomSqlQuery.acquire(0, "SELECT * FROM pins ORDER BY lastSelectedTimestamp DESC")
        val tables = arrayOf("pins")
        val callable = PinQueryTask(0, this, query)
        val db = target as TabDatabase_Impl
        val block = RoomFlowQuery(db, tables, callable, null)
        return BlockFlow(block)
    }

    override suspend fun updatePin(pin: PinData): Any? {
        val task = PinTransactionTask(this, pin)
        return DatabaseCalls.execute(target as TabDatabase_Impl, task)
    }

    override suspend fun savePin(pin: PinData): Any? {
        val task = PinSaveTask(this, pin)
        return DatabaseCalls.execute(target as TabDatabase_Impl, task)
    }

    fun deliverFileChooserResult(uris: List<Uri>) {
        // The nullable cast makes a missing callback a no-op. Clearing target afterwards means a
        // callback gets at most one result, and a repeat call does nothing.
        val callback = target as ValueCallback<Array<Uri>>?
        callback?.onReceiveValue(uris.toTypedArray())
        target = null
    }

    /**
     * Valid only for the scheduler constructor, which sets target to an EventScheduler.
     */
    override fun execute(): Any? {
        val scheduler = target as EventScheduler
        val store = scheduler.store
        val session = primary as ChooserSession
        // The session is persisted before work is scheduled for it.
        store.persist(session, secondary as ChooserParams)
        scheduler.workScheduler.schedule(session, 1)
        return null
    }
}
