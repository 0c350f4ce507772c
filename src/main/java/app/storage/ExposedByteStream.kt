package app.storage

import java.io.ByteArrayOutputStream

/**
 * Grants access to ByteArrayOutputStream's internal buffer.
 */
class ExposedByteStream : ByteArrayOutputStream {

    constructor(capacity: Int) : super(capacity)

    /**
     * Live internal array: only the first size() bytes are valid, and later writes may replace it.
     */
    fun getBuf(): ByteArray = buf
}
