/*
 * Pairs an image id with an optional directory, and data-class equality makes it usable as a
 * lookup key.
 */
package app.browser

data class ImageKey(val id: String, val directory: String?)
