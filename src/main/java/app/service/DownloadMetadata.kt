/*
 * Holds a download's content type and content disposition, and either may be absent.
 */
package app.service

data class DownloadMetadata(
    val contentType: String? = null,
    val contentDisposition: String? = null,
)
