/*
 * Settings for one host: all blocking options and forced dark default to on, and desktop mode
 * defaults to off.
 */
package app.sites

data class Site(
    val host: String,
    val blockAds: Boolean = true,
    val blockBanners: Boolean = true,
    val blockTrackers: Boolean = true,
    val requestDesktop: Boolean = false,
    val forceDark: Boolean = true,
)
