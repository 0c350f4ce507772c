/*
 * Immutable description of a browser entry: its id, a live flag and two optional neighbouring
 * strings.
 */
package app.search2

data class BrowserView(
    val id: String,
    val live: Boolean,
    val left: String?,
    val right: String?
)
