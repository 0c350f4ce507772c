package app.callbacks

/** Receives one result: a value, or for failures the Throwable. */
interface Callback {
    fun onResult(value: Any?)
}
