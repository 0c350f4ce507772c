package searchresults

/** A web search result: its title, page and icon. */
data class WebResult(val title: String, val url: String, val icon: String)
