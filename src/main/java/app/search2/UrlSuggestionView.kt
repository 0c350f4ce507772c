/*
 * A site suggestion row holding a URL and a title; isSearch is always false.
 */
package app.search2

data class UrlSuggestionView(
    override val url: String,
    val title: String,
) : SuggestionItem {
  override val isSearch: Boolean
    get() = false
}
