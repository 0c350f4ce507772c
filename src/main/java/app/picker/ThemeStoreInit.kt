/*
 * Runs ThemeStoreLoop on the IO dispatcher and suspends until the loop ends.
 */
package app.picker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ThemeStoreInit() = withContext(Dispatchers.IO) { ThemeStoreLoop() }
