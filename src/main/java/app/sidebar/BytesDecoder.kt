/*
 * Decodes Base64 text to bytes, giving null for null or malformed input.
 */
package app.sidebar

import android.util.Base64

object BytesDecoder {
    fun decodeBytes(input: String?): ByteArray? = input?.let {
        runCatching { Base64.decode(it, Base64.DEFAULT) }.getOrNull()
    }
}
