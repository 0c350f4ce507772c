package app.browser

/**
 * The state of one download. Downloads run by DownloadManager carry its [downloadId]; files saved
 * directly (data URLs) have none.
 */
data class ArchiveEntry(
    val downloadId: Long?,
    val fileName: String,
    val status: Status,
) {
    enum class Status { Started, Canceled, Finished, Failed }
}
