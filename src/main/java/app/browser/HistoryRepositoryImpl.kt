package app.browser

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** The visit history over the history DAO; its reads and writes run on [dispatcher]. */
class HistoryRepositoryImpl(
    val historyDao: RepositoryApi,
    val scope: CoroutineScope,
) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** The url of the pinned page the suggestions start from, or null. */
    val pinnedUrl = kotlinx.coroutines.flow.MutableStateFlow<String?>(null)
}
