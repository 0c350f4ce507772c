package app.web

/** Text a tab is given ([text]: a find query for kind 4, else an address to load) and what it is for ([kind]). */
data class WebNavigationEvent(val text: String, val kind: Int)
