package app.browser

import kotlinx.coroutines.flow.Flow

/**
 * Save and delete return Any?, so callers get no typed result.
 */
interface WebSource {
    suspend fun savePin(pin: PinData): Any?
    suspend fun deletePin(pin: PinData): Any?
    fun observePins(): Flow<List<PinData>>
}
