/*
 * Lets callers read per-host and global site settings as state flows, and change them. In the
 * update methods a null argument leaves that setting unchanged. updateGlobal takes no
 * requestDesktop setting.
 */
package app.sites

import kotlinx.coroutines.flow.StateFlow

interface SiteRepository {

  fun observe(host: String): StateFlow<Site>
  fun observeGlobal(): StateFlow<Site>

  fun update(
    host: String,
    blockAds: Boolean? = null,
    blockBanners: Boolean? = null,
    blockTrackers: Boolean? = null,
    requestDesktop: Boolean? = null,
    forceDark: Boolean? = null,
  )

  fun updateGlobal(
      blockAds: Boolean? = null,
      blockBanners: Boolean? = null,
      blockTrackers: Boolean? = null,
      forceDark: Boolean? = null,
  )
}
