/*
 * Immutable state for the bar: thumbnail strings, plus whether browsing and incognito mode are
 * active.
 */
package app.search2

data class BarView(
    val thumbnails: List<String>,
    val canBrowse: Boolean,
    val incognito: Boolean
)
