package app.browser

import kotlinx.coroutines.flow.Flow

interface TabStateStore {
    /**
     * The flow may emit null for a key.
     */
    fun observeEntries(key: ImageKey): Flow<ImageValue?>
    /**
     * The predicate sees the current value, which may be null.
     */
    fun replaceIf(value: ImageValue, predicate: (ImageValue?) -> Boolean)
}
