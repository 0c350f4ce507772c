package app.search3

/** What [SearchEngineStore] holds: every engine, the default one and whether browse-for-me is on. */
data class SearchEngineSettings(
    val engines: List<SearchEngine>,
    val defaultEngine: SearchEngine,
    val browseForMeEnabled: Boolean,
) {
    /** The engine a search goes to. */
    val browseEngine: SearchEngine
        get() = if (browseForMeEnabled) SearchEngine.BROWSE_FOR_ME else defaultEngine

    /** The engine on the other side of browse-for-me, for a search sent the other way. */
    val manualEngine: SearchEngine
        get() = if (browseForMeEnabled) defaultEngine else SearchEngine.BROWSE_FOR_ME

    /** The engine whose results page [url] is, with the query it carries; null for any other page. */
    fun matchUrl(url: String): Pair<SearchEngine, String>? =
        (listOf(SearchEngine.BROWSE_FOR_ME) + engines).firstNotNullOfOrNull { engine ->
            engine.extractQuery(url)?.let { engine to it }
        }
}
