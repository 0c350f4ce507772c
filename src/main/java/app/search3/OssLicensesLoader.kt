/*
 * Reads the open-source license entries on the IO dispatcher, sorts them by name ignoring case,
 * and publishes the sorted list to listState.
 */
package app.search3

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadOssLicenses(
    listState: MutableState<List<LicenseEntry>>,
    context: Context
) {
    // Only the read leaves the caller's context. The state write below runs back on the caller's
    // dispatcher.
    val licenses = withContext(Dispatchers.IO) {
        OpenSourceLicenseReader(context).read()
    }

    // sorted by name, ignoring case
    licenses.toMutableList()
        .sortedWith(LicenseNameComparator)
        .let { listState.value = it }
}
