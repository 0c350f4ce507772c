/*
 * Selects the entry for the given URL through selectItem.
 */
package app.search2

object SelectedCardAction : (ArcViewBuilder, String) -> Unit {
  override fun invoke(build: ArcViewBuilder, url: String) {
    build.selectItem(url)
  }
}
