/*
 * One class plays three roles, and its constructor picks the role and records it in kind. The
 * three untyped slots mean different things in each role. The first constructor's slots feed get,
 * which resolves a context, an event store and a scheduler config into a new EventJobScheduler.
 * The second holds the tab DAO, the pin DAO and the IO dispatcher, which the typed getters and
 * suspend helpers use. The third copies an intent's data, action and type, which only toString
 * reports. The slots are cast on each access, so every member works only on an instance built by
 * the matching constructor.
 */
package app.tabs

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.browser.BumpTimestampTask
import app.browser.TabRepository
import app.browser.UpdateCachedUrlAndTitleCoroutine
import app.browser.WebSource
import app.credentials.DeepLinkContext
import app.credentials.DeepLinkFactory
import app.credentials.Provider
import app.credentials.ProviderHolder
import app.scheduling.EventJobScheduler
import app.scheduling.SchedulerConfig
import app.store.EventStore
import database.DaoProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class NavDeepLinkRequest : DeepLinkFactory, DaoProvider<TabRepository> {
    // 0: scheduler factory, 1: tab and pin access, 2: deep link request
    val kind: Int
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?

    /** Whether the search sheet is shown over the browser (set by the UI). */
    val sheetVisible = kotlinx.coroutines.flow.MutableStateFlow(false)

    constructor(contextHolder: DeepLinkContext, storeProvider: Provider, configProvider: ProviderHolder) {
        this.kind = 0
        this.primary = contextHolder; this.secondary = storeProvider; this.tertiary = configProvider
    }

    constructor(tabDao: TabRepository, pinDao: WebSource) {
        this.kind = 1
        this.primary = tabDao; this.secondary = pinDao; this.tertiary = Dispatchers.IO
    }

    constructor(intent: Intent) {
        this.kind = 2
        // Any of the three may be null, and toString leaves out each part that is null.
        this.primary = intent.data; this.secondary = intent.action; this.tertiary = intent.type
    }

    // Kind 1: the tab DAO, the pin DAO and the dispatcher their work runs on.
    val tabRepository: TabRepository get() = primary as TabRepository
    val pinTabRepository: WebSource get() = secondary as WebSource
    val dispatcher: CoroutineDispatcher get() = tertiary as CoroutineDispatcher
    /**
     * The DAO provider contract is met by returning the tab repository.
     */
    override val dao: TabRepository get() = tabRepository

    suspend fun updateCachedUrlAndTitle(tabId: String, url: String, title: String) =
        UpdateCachedUrlAndTitleCoroutine(this, tabId, url, title).run()

    /**
     * Each call builds a new scheduler and queries both providers again, casting their results to
     * the expected types.
     */
    override fun get(): Any {
        val context = (primary as DeepLinkContext).context as Context
        val store = (secondary as Provider).get() as EventStore
        val config = (tertiary as ProviderHolder).get() as SchedulerConfig
        return EventJobScheduler(context, store, config)
    }

    /**
     * Runs the timestamp task on the context held in tertiary, so it needs the tab-and-pin
     * constructor, where that slot is Dispatchers.IO.
     */
    suspend fun handleDeepLink(s: String) {
        withContext(tertiary as CoroutineContext) { BumpTimestampTask(this@NavDeepLinkRequest, s).run() }
    }

    override fun toString(): String = when (kind) {
        // For an intent with data and action but no type, this gives "NavDeepLinkRequest{
        // uri=<data> action=<action> }".
        2 -> {
            val builder = StringBuilder("NavDeepLinkRequest{")
            val uri = primary as Uri?
            if (uri != null) {
                builder.append(" uri=")
                builder.append(uri.toString())
            }
            val action = secondary as String?
            if (action != null) {
                builder.append(" action=")
                builder.append(action)
            }
            val mimeType = tertiary as String?
            if (mimeType != null) {
                builder.append(" mimetype=")
                builder.append(mimeType)
            }
            val str = builder.append(" }").toString()
            str
        }
        else -> super.toString()
    }
}
