/*
 * Ignores its builder argument, so invoking it has no effect.
 */
package app.search2

object FrameAction : (ArcViewBuilder) -> Unit {
    override fun invoke(build: ArcViewBuilder) {
    }
}
