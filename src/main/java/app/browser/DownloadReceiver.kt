package app.browser

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives DownloadManager's completion broadcast and reports the download as Finished or Failed.
 * A download that is no longer known to DownloadManager (it was canceled) is not reported.
 */
class DownloadReceiver(private val repository: DownloadRepositoryImpl) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        if (id == -1L) return
        repository.downloadManager.query(DownloadManager.Query().setFilterById(id))?.use { cursor ->
            if (!cursor.moveToFirst()) return
            val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            val title = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE)) ?: ""
            repository.emit(
                ArchiveEntry(
                    id,
                    title,
                    if (status == DownloadManager.STATUS_SUCCESSFUL) ArchiveEntry.Status.Finished else ArchiveEntry.Status.Failed,
                )
            )
        }
    }
}
