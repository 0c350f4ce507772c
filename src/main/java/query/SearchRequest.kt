/*
 * A search request that carries only its query text.
 */
package query

data class SearchRequest(val query: String)
