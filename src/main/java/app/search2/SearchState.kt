/*
 * Exposes whether the library scrim should be shown.
 */
package app.search2

interface SearchState {
    val libraryScrim: Boolean
}
