/*
 * Defines the tab event naming the id of a newly created window.
 */
package app.browser

data class WebCreatedWindow(val id: String) : TabEventMarker
