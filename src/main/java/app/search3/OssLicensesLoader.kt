package app.search3

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadOssLicenses(
    listState: MutableState<List<LicenseEntry>>,
    context: Context
) {
    // Reading the licenses runs on the IO dispatcher; the state is assigned afterwards, back on
    // the caller's context.
    val licenses = withContext(Dispatchers.IO) {
        openSourceLicenseReader(context)
    }

    // sorted by name, ignoring case
    I6.x_2.m0(licenses)
        .let { I6.x_2.c0(LicenseNameComparator, it) }
        .let { listState.value = it }
}
