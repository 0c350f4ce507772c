/*
 * Leaves the library by selecting the first entry of recentQueries; if the list is empty, nothing
 * happens.
 */
package app.search2

object CloseLibraryAction : (ArcViewBuilder) -> Unit {
    override fun invoke(build: ArcViewBuilder) {
        val item = build.recentQueries.firstOrNull()
        if (item != null) {
            build.selectItem(item)
        }
    }
}
