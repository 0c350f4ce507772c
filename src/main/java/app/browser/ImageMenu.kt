/*
 * An image menu entry that carries the image url and an optional cookie.
 */
package app.browser

data class ImageMenu(val url: String, val cookie: String?) : ImageMenuEntry
