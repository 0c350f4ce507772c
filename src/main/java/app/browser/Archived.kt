/*
 * An immutable archive entry that pairs a tab id with its URL and display title.
 */
package app.browser

data class Archived(val id: String, val url: String, val title: String)
