package app.browser

/** The action a tab row runs on its page ([TrackerRepository] pins it). */
interface WebPageActions {
    fun handlePage(url: String, title: String)
}
