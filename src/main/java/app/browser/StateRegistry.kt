package app.browser

import app.registry.IdRegistry
import app.search2.Builder
import app.search2.IdBoundAction
import app.search2.IdBoundBlock
import app.search2.MultiLambda
import kotlinx.coroutines.flow.MutableStateFlow

/** A change run on one tab. */
typealias WebCommand = (WebCore) -> Unit

/** The callbacks through which a tab's view reports to the registry. */
typealias WebEventAdapter = WebEvents

/**
 * Keeps, by id, each holder [T] and a flow of the state [S] it builds. Every change goes through
 * [bind] or [updateWindow], which publish the holder's new state.
 */
class StateRegistry<S, C : (T) -> Unit, E, T : Builder<*>> : IdRegistry() {
    class Entry<S, T>(val state: T, val flow: MutableStateFlow<S>)

    val map: MutableMap<String, Entry<S, T>> = java.util.concurrent.ConcurrentHashMap()

    /** An id already held keeps its holder, so a tab restored at startup never replaces the open one. */
    @Suppress("UNCHECKED_CAST")
    fun put(id: String, state: T) {
        map.putIfAbsent(id, Entry(state, MutableStateFlow(state.build() as S)))
    }

    /** Runs [command] on the holder of [id]; returns its new state, or null for an unknown id. */
    @Suppress("UNCHECKED_CAST")
    fun updateWindow(id: String, command: C): S? {
        val entry = map[id] ?: return null
        return synchronized(entry.state as Any) {
            command(entry.state)
            (entry.state.build() as S).also { entry.flow.value = it }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun bind(id: String, block: (Builder<*>) -> Any?) {
        val entry = map[id] ?: return
        synchronized(entry.state as Any) {
            block(entry.state)
            entry.flow.value = entry.state.build() as S
        }
    }

    /** A callback of the tab id alone that runs [reducer] on that tab. */
    @Suppress("UNCHECKED_CAST")
    fun callback(reducer: (T) -> Unit): MultiLambda = MultiLambda(this) { holder -> reducer(holder as T) }

    /** A callback of the tab id and one value that runs [reducer] on that tab with the value. */
    @Suppress("UNCHECKED_CAST")
    fun <A> callbackC(reducer: (T, A) -> Unit): IdBoundAction =
        IdBoundAction(this) { holder, value -> reducer(holder as T, value as A) }

    /** A callback of the tab id, a host and its icon, that stores the icon for that tab. */
    fun callbackNullable(binder: ReceivedIconBinder): IdBoundBlock = IdBoundBlock(this, binder)
}
