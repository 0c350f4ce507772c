package app.util

/** A `data:` URL split for saving: its encoded [payload], MIME type and the file name to use. */
data class DataUrl(
    val payload: String,
    val mimeType: String,
    val fileName: String,
)
