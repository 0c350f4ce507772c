package app.search2

/** The chrome button's click that opens the search sheet (ArcCallbacks.onOpenSearch). */
class SearchAction(private val openSearch: () -> Any?) : () -> Unit {
    override fun invoke() {
        openSearch()
    }
}
