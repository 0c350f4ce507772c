package app.http

/** Marks a request whose response failed; a callback sets [failed] when the request errs. */
class ResponseHolder {
    @Volatile
    var failed: Boolean = false
}
