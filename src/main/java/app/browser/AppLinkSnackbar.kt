/*
 * Defines the app command carrying an app link's id, URL and name.
 */
package app.browser

data class AppLinkSnackbar(val id: String, val url: String, val name: String) : AppCommand
