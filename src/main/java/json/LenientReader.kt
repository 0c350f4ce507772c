package json

import com.google.gson.stream.JsonReader
import java.io.StringReader

/**
 * Reads a JSON text that may still be arriving: an open string is closed, a trailing comma or
 * colon is dropped, and open arrays and objects are closed, so each streamed prefix parses.
 */
fun String.lenientReader(): JsonReader {
    val closers = ArrayDeque<Char>()
    var inString = false
    var escaped = false
    for (c in this) {
        if (inString) {
            when {
                escaped -> escaped = false
                c == '\\' -> escaped = true
                c == '"' -> inString = false
            }
        } else when (c) {
            '"' -> inString = true
            '{' -> closers.addLast('}')
            '[' -> closers.addLast(']')
            '}', ']' -> closers.removeLastOrNull()
        }
    }
    val text = StringBuilder(if (escaped) dropLast(1) else this)
    if (inString) text.append('"')
    while (text.isNotEmpty() && (text.last().isWhitespace() || text.last() == ',' || text.last() == ':')) {
        text.setLength(text.length - 1)
    }
    while (closers.isNotEmpty()) text.append(closers.removeLast())
    return JsonReader(StringReader(text.toString())).apply { isLenient = true }
}
