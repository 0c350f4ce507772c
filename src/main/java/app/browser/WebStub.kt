/*
 * Holds an id, an optional parent id, an incognito flag, a url, a title and a cookie profile.
 */
package app.browser

data class WebStub(
    val id: String,
    val parentId: String?,
    val incognito: Boolean,
    val url: String,
    val title: String,
    val cookieProfile: String
)
