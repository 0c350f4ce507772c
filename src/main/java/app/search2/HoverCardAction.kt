/*
 * Sets pinnedUrl to the given value; a null argument clears it.
 */
package app.search2

object HoverCardAction : (ArcViewBuilder, String?) -> Unit {
    override fun invoke(build: ArcViewBuilder, update: String?) {
        build.pinnedUrl = update
    }
}
