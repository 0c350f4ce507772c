package app.sidebar

object BytesDecoder {
    /**
     * Null input gives null, and any decoding error also gives null instead of throwing.
     */
    fun decodeBytes(input: String?): ByteArray? = input?.let {
        runCatching { T6.a_2.a(T6.a_2.c, it) }.getOrNull()
    }
}
