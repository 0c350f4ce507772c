/*
 * Turns browser download requests into saved files and reports each outcome as an ArchiveEntry on
 * a shared stream. save runs startDownload on the IO dispatcher. Data URLs are decoded and written
 * straight into the MediaStore Downloads collection. Other URLs are first probed with a
 * cookie-carrying request for their content type and disposition, then given a cleaned file name
 * and queued with DownloadManager. Every resulting entry goes through emit, which stores entries
 * that have a download id in a map and pushes them to observers. onCreate and onDestroy register
 * and unregister a receiver for DownloadManager completion broadcasts and must be called in that
 * order.
 */
package app.browser

import android.app.DownloadManager
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import app.service.CookieRequestApi
import app.service.DownloadMetadata
import app.util.DataUrl
import app.util.FileNameUtils
import app.util.MimeHelper
import company.thebrowser.arc.activity.BrowserActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.decodeBase64
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.UUID
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.math.min
import webview.UserAgents

/**
 * The implementation of the [ArchiveStore] interface that uses Android's [DownloadManager]
 * to process and save downloaded files.
 */
class DownloadRepositoryImpl(
    val activity: BrowserActivity,
    val downloadManager: DownloadManager,
    val scope: LifecycleCoroutineScope
) : ArchiveStore {
    /**
     * Latest entry per DownloadManager id, written only by emit; delete reads it to publish a
     * Canceled copy, so an id that was never emitted is removed from DownloadManager without any
     * event.
     */
    private val downloads = mutableMapOf<Long, ArchiveEntry>()
    /**
     * The extra buffer lets tryEmit succeed without suspending while up to 8 entries wait for slow
     * collectors; entries emitted while nobody collects are not replayed later.
     */
    private val events = MutableSharedFlow<ArchiveEntry>(extraBufferCapacity = 8)
    override fun observeArchives(): Flow<ArchiveEntry> = events.asSharedFlow()

    /**
     * Helper for data URL MIME types.
     */
    private val mimeHelper = MimeHelper()

    /**
     * Represents a BroadcastReceiver that listens for when a download completes.
     */
    private val completionReceiver = DownloadReceiver(this)

    /**
     * The network probe and enqueue run on IO, and emit runs back on the scope's dispatcher, so
     * each call publishes exactly one entry: Started, Finished or Failed.
     */
    override fun save(url: String, cookie: String?) {
        scope.launch {
            emit(withContext(Dispatchers.IO) {
                startDownload(url, cookie)
            })
        }
    }

    /**
     * Entries without a downloadId (files saved from data URLs) are skipped: nothing is removed
     * and no event is sent.
     */
    override fun delete(entry: ArchiveEntry) {
        entry.downloadId
            ?.also { downloadManager.remove(it) }
            ?.also { id -> downloads[id]?.let { emit(it.copy(status = ArchiveEntry.Status.Canceled)) } }
    }

    override fun open(entry: ArchiveEntry) {
        if (entry.downloadId != null) {
            val uri = downloadManager.getUriForDownloadedFile(entry.downloadId)
            val mime = downloadManager.getMimeTypeForDownloadedFile(entry.downloadId)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, mime)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // If no installed app handles the file's type, startActivity throws and the system
            // downloads list is shown instead.
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                activity.startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS))
            }
        } else {
            // Files saved from data URLs have no DownloadManager id, so the file is looked up in
            // MediaStore Downloads by display name; only the first matching row is used, and
            // nothing opens if the query returns null or finds no row.
            val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            activity.contentResolver.query(
                collection,
                arrayOf(MediaStore.Downloads._ID, MediaStore.Downloads.MIME_TYPE),
                "${MediaStore.Downloads.DISPLAY_NAME} = ?",
                arrayOf(entry.fileName),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Downloads._ID)
                    val mimeColumn = cursor.getColumnIndexOrThrow(MediaStore.Downloads.MIME_TYPE)
                    val uri = ContentUris.withAppendedId(collection, cursor.getLong(idColumn))
                    val mimeType = cursor.getString(mimeColumn)

                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(uri, mimeType)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    try {
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        activity.startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS))
                    }
                }
            }
        }
    }

    /**
     * Entries without an id are still published but not stored, so delete can never find them
     * later.
     */
    fun emit(entry: ArchiveEntry) {
        entry.downloadId?.let { downloads[it] = entry }
        events.tryEmit(entry)
    }

    /**
     * ACTION_DOWNLOAD_COMPLETE is sent by the system download service, so the receiver is
     * registered as exported; onDestroy must only follow this call, since unregistering an unknown
     * receiver throws.
     */
    override fun onCreate() {
        ContextCompat.registerReceiver(
            activity,
            completionReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onDestroy() {
        activity.unregisterReceiver(completionReceiver)
    }

    /**
     * Saves a data URL directly, or enqueues [url] with [DownloadManager].
     */
    private suspend fun startDownload(url: String, cookie: String?): ArchiveEntry {
        // Data URLs return here, before any network request is made.
        parseDataUrl(url)?.also { return saveDataUri(it) }

        // Any failure other than cancellation yields empty metadata, so naming falls back to the
        // URL; CancellationException is rethrown so coroutine cancellation still propagates.
        val md = try {
            val response = CookieRequestApi.api.requestWithCookie(url, cookie).execute()
                .raw()
            if (response.isSuccessful) {
                DownloadMetadata(
                    contentType = response.headers["content-type"],
                    contentDisposition = response.headers["content-disposition"]
                )
            } else {
                DownloadMetadata(contentType = null, contentDisposition = null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            DownloadMetadata(contentType = null, contentDisposition = null)
        }

        //1. Parse name coming from the content-disposition header.
        var name = md.contentDisposition?.let { FileNameUtils.parseDispositionName(it) }

        //2. Decode the URL, drop its query and collect the last segment
        // unless the path ends with a '/'.
        if (name.isNullOrEmpty()) {
            name = Uri.decode(url)?.run {
                indexOf('?').takeIf { it > 0 }
                    ?.let { substring(0, it) }
                    ?: this
            }?.let { p ->
                if (p.endsWith('/')) {
                    null
                } else {
                    p.substringAfterLast('/')
                }
            }
        }

        if (name.isNullOrEmpty()) {
            name = "downloadfile"
        }

        //3. Determine the file extension from the name and the MIME type.
        val type = md.contentType

        val dotIndex = name.lastIndexOf('.')
        val ext: String
        val namePart: String

        // With no dot, the extension comes from the MIME type: "report" with "application/pdf"
        // gets ".pdf", an unmapped "text/x-foo" gets ".txt", "text/html" gets ".html", and a
        // missing or unknown type gets ".bin".
        if (dotIndex < 0) {
            ext = if (type == null) {
                ".bin"
            } else {
                val typeExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
                if (typeExt != null) {
                    ".$typeExt"
                } else if (type.lowercase(Locale.ROOT).startsWith("text/")) {
                    if (type.equals("text/html", ignoreCase = true)) ".html" else ".txt"
                } else {
                    ".bin"
                }
            }
            namePart = name
        } else {
            val givenExt = if (name.endsWith('.')) {
                ""
            } else {
                name.substring(dotIndex + 1)
            }

            //Keep a known extension, otherwise prefer the one of the MIME type
            ext = if (type == null) {
                ".$givenExt"
            } else {
                val typeExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
                val extType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(givenExt)
                // A given extension that MimeTypeMap knows is always kept, e.g. "photo.jpeg"
                // served as image/png stays ".jpeg"; an unknown one is replaced by the type's
                // extension unless the type is in KEEP_EXTENSION_MIME_TYPES, so "file.xyz" with
                // "application/pdf" becomes "file.pdf".
                if (extType != null) {
                    ".$givenExt"
                } else if (givenExt != typeExt && typeExt != null &&
                    !FileNameUtils.KEEP_EXTENSION_MIME_TYPES.contains(type)
                ) {
                    ".$typeExt"
                } else {
                    ".$givenExt"
                }
            }
            namePart = name.substring(0, dotIndex)
        }

        //4. Replace unsupported characters in name and trim length.
        name = (namePart.replace('*', '_').replace(" ", "_") + ext)
            .replace('/', '_')
            .replace('\\', '_')
        // Names over 120 characters are cut to exactly 120 with a '~' marker, keeping a short
        // extension: a 130-character name ending ".pdf" (lastDot 126, ext 4) keeps its first 115
        // characters, adds "~" and then ".pdf"; without a dot, or with an extension of 10 or more
        // characters, the first 119 characters plus "~" are kept.
        if (name.length > 120) {
            val lastDot = name.lastIndexOf('.')
            val ext = name.length - lastDot
            if (lastDot != -1 && ext < 10 && ext < 120) {
                name = name.replaceRange(
                    0,
                    lastDot,
                    if (name.length > 120 - ext) {
                        name.replaceRange(
                            119 - ext, name.length, "~"
                        )
                    } else name
                )
            } else if (name.length > 120) {
                name = name.replaceRange(
                    119, name.length, "~"
                )
            }
        }
        // Strips the ".bin" fallback so DownloadManager gets e.g. "downloadfile" rather than
        // "downloadfile.bin"; names without ".bin" are returned unchanged.
        name = name.substringBeforeLast(".bin", name)

        //5. Build a request object for DownloadManager and grab the id.
        return try {
            // Uri.parse or enqueue can throw, for example on a URL scheme DownloadManager rejects;
            // the catch below turns that into a Failed entry that has no id.
            val request = DownloadManager.Request(Uri.parse(url))
                .apply {
                    addRequestHeader("User-Agent", UserAgents.userAgentFor(url, false))
                    cookie?.also { addRequestHeader("Cookie", cookie) }
                    setDescription("Downloading file...")
                    setTitle(name)
                    setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // The sanitized name becomes both the notification title and the file name in
                    // the public Downloads directory.
                    setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
                    md.contentType?.let { setMimeType(it) }
                }

            // The returned id is the key under which emit later stores this entry and by which
            // open and delete address the file.
            val id = downloadManager.enqueue(request)

            //6. Report download status.
            ArchiveEntry(
                id, name,
                status = ArchiveEntry.Status.Started
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ArchiveEntry(
                downloadId = null,
                fileName = name,
                status = ArchiveEntry.Status.Failed
            )
        }
    }

    /**
     * Returns null unless the URL has a comma followed by a non-empty payload and its header
     * matches MimeHelper.MIME_TYPE with at least 5 groups; any URL passing these checks is saved
     * as a data URL.
     */
    private fun parseDataUrl(url: String): DataUrl? {
        val comma = url.indexOf(',')
        if (comma == -1 || comma + 1 >= url.length) return null

        val header = url.substring(0, comma)
        val payload = url.substring(comma + 1)

        val groups = MimeHelper.MIME_TYPE.find(header)?.groupValues
        if (groups == null || groups.size < 5) return null

        val fullMimeType = groups[2]
        val mimeType = fullMimeType.substringBefore(';')

        // For text/plain or octet-stream base64 payloads, the first 20 characters (15 decoded
        // bytes) are decoded as UTF-8 and searched for known file signatures; if none match, or
        // decoding fails, the extension comes from MimeTypeMap as in the other branches.
        val ext = if (mimeType == "image/jpeg") {
            "jpg"
        } else if ((mimeType == "text/plain" || mimeType == "application/octet-stream") &&
            url.contains("base64", ignoreCase = true)
        ) {
            //Guess the type from the first decoded bytes
            (payload.substring(0, min(payload.length, 20)).decodeBase64()
                ?.string(StandardCharsets.UTF_8) ?: "")
                .let { text ->
                    if (text.contains("PNG")) "png"
                    else if (text.contains("JFIF")) "jpg"
                    else if (text.startsWith("<svg", true)) "svg"
                    else if (text.startsWith("GIF")) "gif"
                    else if (text.startsWith("%PDF")) "pdf"
                    else if (text.startsWith("RIFF") && text.contains("WEBP")) "webp"
                    else if (text.startsWith("BM")) "bmp"
                    else null
                } ?: MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        } else {
            MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        }

        // A random UUID serves as the file name, so repeated saves of the same data URL get
        // distinct display names.
        val uuid = UUID.randomUUID().toString()
        return DataUrl(
            payload = payload,
            base64 = groups[6].isNotEmpty(),
            mimeType = fullMimeType,
            fileName = if (!ext.isNullOrEmpty()) "$uuid.$ext" else uuid
        )
    }

    @OptIn(ExperimentalEncodingApi::class)
    private fun saveDataUri(dataUri: DataUrl): ArchiveEntry {
        val values = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, dataUri.fileName)
            put(MediaStore.Downloads.MIME_TYPE, dataUri.mimeType)
            put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        }

        // runCatching swallows any failure from insert, opening the stream or decoding, and
        // control falls through to the Failed entry; the return inside exits with Finished only
        // when insert produced a URI.
        runCatching {
            val resolver = activity.contentResolver
            val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            uri?.let {
                // Base64 payloads are decoded with the standard alphabet; other payloads are
                // percent-decoded and written as UTF-8 bytes.
                resolver.openOutputStream(it)?.use { output ->
                    output.write(if (dataUri.base64) Base64.Default.decode(dataUri.payload) else Uri.decode(dataUri.payload).toByteArray())
                }

                return ArchiveEntry(
                    downloadId = null,
                    fileName = dataUri.fileName,
                    status = ArchiveEntry.Status.Finished
                )
            }
        }

        return ArchiveEntry(
            downloadId = null,
            fileName = dataUri.fileName,
            status = ArchiveEntry.Status.Failed
        )
    }
}
