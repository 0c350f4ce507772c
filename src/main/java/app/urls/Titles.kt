package app.urls

import app.search3.SearchEngine

/**
 * A title for pages that are known by their address: a Browse for Me search is named by its
 * query. Null for other pages, which keep their own title.
 */
fun titleForUrl(url: String): String? = SearchEngine.BROWSE_FOR_ME.extractQuery(url)
