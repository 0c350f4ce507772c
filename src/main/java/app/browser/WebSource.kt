package app.browser

import kotlinx.coroutines.flow.Flow

/**
 * Insert and remove return Any?, so callers get no typed result.
 */
interface WebSource {
    fun insert(input: PinData, request: SearchEngine): Any?
    fun remove(input: PinData, request: AddPinCoroutine): Any?
    val flow: Flow<List<PinData>>
}
