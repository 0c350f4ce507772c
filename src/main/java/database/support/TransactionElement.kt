/*
 * Coroutine context element that carries no data; its companion Key finds it through context[Key].
 */
package database.support

import kotlin.coroutines.CoroutineContext

internal class TransactionElement() : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<TransactionElement>
    override val key: CoroutineContext.Key<TransactionElement>
        get() = Key
}
