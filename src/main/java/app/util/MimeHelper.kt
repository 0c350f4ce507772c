package app.util

/** Reads the header of a `data:` URL (the part before the comma). */
class MimeHelper {
    companion object {
        /**
         * Groups: 1 the scheme, 2 the type with its parameters, 3 type/subtype, 4 type,
         * 5 subtype, 6 the `;base64` marker.
         */
        val MIME_TYPE =
            Regex("""^(data):((([-\w.+]+)/([-\w.+]+))(?:;(?!base64)[^;,]*)*)(;base64)?$""", RegexOption.IGNORE_CASE)
    }
}
