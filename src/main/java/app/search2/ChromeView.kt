/*
 * A search state carrying an id; its library scrim is always off.
 */
package app.search2

data class ChromeView(val id: String) : SearchState {
    override val libraryScrim: Boolean get() = false
}
