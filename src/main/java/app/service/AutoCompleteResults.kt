/*
 * Pairs a query with the suggestion strings found for it.
 */
package app.service

data class AutoCompleteResults(
    val query: String,
    val suggestions: List<String>
)
