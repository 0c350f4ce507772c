/*
 * Keeps no settings at all. Each observe call returns a new flow that holds a default Site for the
 * host. update discards its arguments, so updateGlobal, which forwards to update under the host
 * GLOBAL, changes nothing either.
 */
package app.sites

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object SiteRepositoryDefault : SiteRepository {

    /**
     * Each call makes a separate flow, so two observers of one host never share a flow.
     */
    override fun observe(host: String): StateFlow<Site> = MutableStateFlow(Site(host))

    override fun observeGlobal(): StateFlow<Site> = observe("GLOBAL")

    override fun update(
        host: String,
        blockAds: Boolean?,
        blockBanners: Boolean?,
        blockTrackers: Boolean?,
        requestDesktop: Boolean?,
        forceDark: Boolean?,
    ) {
        // no-op
    }

    override fun updateGlobal(
        blockAds: Boolean?,
        blockBanners: Boolean?,
        blockTrackers: Boolean?,
        forceDark: Boolean?,
    ) {
        update(
            host = "GLOBAL",
            blockAds = blockAds,
            blockBanners = blockBanners,
            blockTrackers = blockTrackers,
            forceDark = forceDark,
        )
    }
}
