/*
 * Robolectric tests of DownloadRepositoryImpl on a set-up BrowserActivity. Each test starts a save
 * or delete inside statuses, which collects the repository's archive flow on the activity's
 * lifecycle scope while pumping the main looper. The test then checks the status and file name of
 * what arrived. Data URLs report Finished, while http URLs go through the platform DownloadManager
 * and report Started.
 */
package app.browser

import android.app.DownloadManager
import android.content.Context
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.sun.net.httpserver.HttpServer
import company.thebrowser.arc.activity.BrowserActivity
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
    private val downloads =
        DownloadRepositoryImpl(activity, activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager, activity.lifecycleScope)

    /** Collects what the repository reports, as the UI does, until [count] entries came or time ran out. */
    private fun statuses(count: Int, start: () -> Unit): List<ArchiveEntry> {
        val seen = mutableListOf<ArchiveEntry>()
        // UNDISPATCHED runs the collector at once up to its first suspension, so collection has
        // begun before start() runs and triggers a report.
        val job = activity.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            downloads.observeArchives().collect { seen += it }
        }
        start()
        val end = System.currentTimeMillis() + 10_000
        // Stops at count entries or after 10 s, idling the looper each turn so that work posted to
        // the main thread can deliver entries.
        while (seen.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Cancelling keeps this collector from adding entries that a later call to statuses
        // triggers.
        job.cancel()
        return seen
    }

    @Test
    fun dataUrlIsSavedAndReportedFinished() {
        val entry = statuses(1) { downloads.save("data:text/plain;base64,SGVsbG8sIHdvcmxkIQ==", null) }.single()
        assertEquals(ArchiveEntry.Status.Finished, entry.status)
        // The txt extension expected here follows from the text/plain media type in the URL.
        assertEquals("txt", entry.fileName.substringAfterLast('.'))
        // without ";base64" the payload is percent-encoded text
        val plain = statuses(1) { downloads.save("data:text/plain,Hello%2C%20world%21", null) }.single()
        assertEquals(ArchiveEntry.Status.Finished, plain.status)
    }

    @Test
    fun httpDownloadIsStartedThroughTheDownloadManagerAndCanBeCanceled() {
        // nothing listens on port 9: the name comes from the URL alone
        val started = statuses(1) { downloads.save("http://127.0.0.1:9/files/report.pdf", "a=b") }.single()
        assertEquals(ArchiveEntry.Status.Started, started.status)
        assertEquals("report.pdf", started.fileName)
        assertNotNull(started.downloadId)
        val canceled = statuses(1) { downloads.delete(started) }.single()
        assertEquals(ArchiveEntry.Status.Canceled, canceled.status)
    }

    @Test
    fun plusInTheHeadersEncodedNameStaysInTheFileName() {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/files/download") { exchange ->
            exchange.responseHeaders.add("Content-Disposition", "attachment; filename*=UTF-8''notes+2024.pdf")
            // A length of -1 sends the headers with no body, which is all the file name needs.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        try {
            val started = statuses(1) { downloads.save("http://127.0.0.1:${server.address.port}/files/download", null) }.single()
            // A filename* value is percent-decoded, not form-decoded, so the '+' stays a plus
            // instead of becoming a space.
            assertEquals("notes+2024.pdf", started.fileName)
        } finally {
            server.stop(0)
        }
    }
}
