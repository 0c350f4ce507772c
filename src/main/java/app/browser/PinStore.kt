package app.browser

/** Removes pins by url. */
interface PinStore {
    fun remove(id: String)
}
