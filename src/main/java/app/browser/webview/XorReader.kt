/*
 * Wraps a Reader and XORs each character it reads with a fixed mask, so passing text through it
 * twice gives back the original.
 */
package app.browser.webview

import java.io.Reader

class XorReader(private val source: Reader) : Reader() {
    /**
     * Closing this reader closes the wrapped source as well.
     */
    override fun close() {
        source.close()
    }

    override fun read(buffer: CharArray, off: Int, len: Int): Int {
        val nread = source.read(buffer, off, len)
        // On end of input (-1) or zero characters read, the buffer is left alone. Otherwise only
        // the nread characters written from off onward are changed.
        if (nread > 0) {
            for (i in off until off + nread) {
                buffer[i] = (buffer[i].toInt() xor 0x42).toChar()
            }
        }
        return nread
    }
}
