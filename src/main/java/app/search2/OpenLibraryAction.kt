/*
 * Hands the whole action to resetToHome on the builder.
 */
package app.search2

object OpenLibraryAction : (ArcViewBuilder) -> Unit {
  override fun invoke(builder: ArcViewBuilder) {
    builder.resetToHome()
  }
}
