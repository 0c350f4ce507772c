package app.util

/**
 * A `data:` URL split for saving: its encoded [payload] (base64 when [base64], else
 * percent-encoded), MIME type and the file name to use.
 */
data class DataUrl(
    val payload: String,
    val base64: Boolean,
    val mimeType: String,
    val fileName: String,
)
