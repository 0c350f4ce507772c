package app.util

import java.net.URLDecoder

/** Names downloaded files. */
object FileNameUtils {
    /** Generic types that say nothing of the file, so the name's own extension is kept. */
    val KEEP_EXTENSION_MIME_TYPES =
        setOf("application/octet-stream", "binary/octet-stream", "application/unknown", "application/force-download")

    private val ENCODED_NAME = Regex("""filename\*\s*=\s*([^']*)'[^']*'([^;]+)""", RegexOption.IGNORE_CASE)
    private val PLAIN_NAME = Regex("""filename\s*=\s*("([^"]*)"|[^;]+)""", RegexOption.IGNORE_CASE)

    /**
     * The file name a Content-Disposition header gives, preferring the encoded `filename*` form;
     * null when it gives none.
     */
    fun parseDispositionName(disposition: String): String? {
        ENCODED_NAME.find(disposition)?.let { match ->
            val charset = match.groupValues[1].ifEmpty { "UTF-8" }
            runCatching { URLDecoder.decode(match.groupValues[2].trim().replace("+", "%2B"), charset) }.getOrNull()
                ?.takeIf { it.isNotEmpty() }
                ?.let { return it }
        }
        val match = PLAIN_NAME.find(disposition) ?: return null
        return (match.groups[2]?.value ?: match.groupValues[1].trim()).takeIf { it.isNotEmpty() }
    }
}
