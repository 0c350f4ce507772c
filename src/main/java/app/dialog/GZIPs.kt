package app.dialog

import android.content.Context
import java.io.IOException
import java.util.zip.GZIPInputStream

/** Reads gzip-compressed bundled assets: readAsset keeps the raw bytes, decode inflates them. */
object GZIPs {
    /** The asset's bytes one char each (ISO-8859-1), or null when it can't be read. */
    fun readAsset(context: Context, path: String): String? = try {
        context.assets.open(path).use { String(it.readBytes(), Charsets.ISO_8859_1) }
    } catch (e: IOException) {
        null
    }

    /** Inflates what readAsset returned into its UTF-8 text. */
    fun decode(data: String): String =
        GZIPInputStream(data.toByteArray(Charsets.ISO_8859_1).inputStream()).use { String(it.readBytes(), Charsets.UTF_8) }
}
