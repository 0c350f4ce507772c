package app.session

/** Where a Browse for Me search was started. */
enum class EntryPoint(val value: String) {
    SEARCH("search"),
}
