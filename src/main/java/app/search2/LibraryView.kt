/*
 * Holds the library's card ids and the selected one, or null.
 */
package app.search2

data class LibraryView(val cards: List<String>, val selected: String?)
