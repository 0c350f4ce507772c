/*
 * Only makes the library visible; no other state changes.
 */
package app.search2

object OpenChromeAction : (ArcViewBuilder) -> Unit {
    override fun invoke(build: ArcViewBuilder) {
        build.libraryVisible = true
    }
}
