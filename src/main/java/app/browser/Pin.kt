/*
 * Holds a pinned page as a plain URL and title pair.
 */
package app.browser

data class Pin(val url: String, val title: String)
