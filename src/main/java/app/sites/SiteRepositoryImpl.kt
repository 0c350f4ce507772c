/*
 * Keeps site settings in memory, backs them with shared preferences and publishes every change to
 * observers. update reads the current settings through loadSite, merges in the non-null arguments,
 * writes the result to the cache and to SiteStorage.prefs, then emits it on a shared flow. Each
 * observe call builds a state flow that starts from loadSite. That flow is recomputed on each
 * emission for its own host or for GLOBAL, because hosts with nothing stored inherit the global
 * settings.
 */
package app.sites

import androidx.core.content.edit
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SiteRepositoryImpl(
    private val scope: LifecycleCoroutineScope,
) : SiteRepository {

    /**
     * Filled by update and by loadSite reads from preferences; the defaults loadSite derives from
     * GLOBAL are not put here.
     */
    private val sitesByHost = mutableMapOf<String, Site>()
    /**
     * There is no replay, so a collector misses changes made before it started. tryEmit only
     * succeeds while fewer than 16 emissions are waiting for slow collectors.
     */
    private val updatesFlow = MutableSharedFlow<Site>(extraBufferCapacity = 16)

    override fun observe(host: String): StateFlow<Site> {
        // Started eagerly in the lifecycle scope, so each call adds a collector that lives until
        // that scope ends. The initial value is read once, at call time.
        return updatesFlow
            .filteredForHost(host)
            .mapWithHost(host)
            .stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = loadSite(host),
            )
    }

    override fun observeGlobal(): StateFlow<Site> = observe("GLOBAL")

    override fun update(
        host: String,
        blockAds: Boolean?,
        blockBanners: Boolean?,
        blockTrackers: Boolean?,
        requestDesktop: Boolean?,
        forceDark: Boolean?,
    ) {
        // An unset argument keeps the value loadSite returns. For a host with nothing stored, that
        // value comes from GLOBAL. Example: update("a.com", blockAds = false) on an empty store
        // gives the global settings with blockAds false.
        val site = loadSite(host).let {
            it.copy(
                blockAds = blockAds ?: it.blockAds,
                blockBanners = blockBanners ?: it.blockBanners,
                blockTrackers = blockTrackers ?: it.blockTrackers,
                requestDesktop = requestDesktop ?: it.requestDesktop,
                forceDark = forceDark ?: it.forceDark,
            )
        }
        // The cache is written before the emission, so loadSite, when called from mapWithHost,
        // already sees the new settings.
        sitesByHost[site.host] = site
        // If prefs was never assigned, the change is kept in memory only.
        SiteStorage.prefs?.edit {
            putBoolean(SiteStorage.adsPrefKey(site.host), site.blockAds)
            putBoolean("${site.host}-banners", site.blockBanners)
            putBoolean("${site.host}-trackers", site.blockTrackers)
            putBoolean("${site.host}-desktop", site.requestDesktop)
            putBoolean("${site.host}-dark", site.forceDark)
        }
        // tryEmit never suspends. When the buffer is full it returns false and observers miss this
        // change, even though the cache holds it.
        updatesFlow.tryEmit(site)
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

    fun loadSite(host: String): Site {
        // Settings are looked up in the cache, then in preferences, then in the fallback below.
        // The ads key alone decides whether a host has stored settings; any other missing key
        // takes the Site default.
        val site = sitesByHost[host]
            ?: SiteStorage.prefs?.takeIf {
                it.contains(SiteStorage.adsPrefKey(host))
            }?.let { prefs ->
                Site(
                    host = host,
                    blockAds = prefs.getBoolean(SiteStorage.adsPrefKey(host), true),
                    blockBanners = prefs.getBoolean("$host-banners", true),
                    blockTrackers = prefs.getBoolean("$host-trackers", true),
                    requestDesktop = prefs.getBoolean("$host-desktop", false),
                    forceDark = prefs.getBoolean("$host-dark", true),
                )
            }?.also {
                sitesByHost[host] = it
            }
        // GLOBAL falls back to the Site defaults, which ends the recursion. Other hosts copy the
        // global settings under their own name, uncached, so later global changes still reach
        // them.
        return site ?: when (host) {
            "GLOBAL" -> Site(host)
            else -> loadSite("GLOBAL").copy(
                host = host,
            )
        }
    }

    /**
     * Global emissions pass too, because they can change hosts that inherit from GLOBAL.
     */
    private fun Flow<Site>.filteredForHost(host: String): Flow<Site> = filter {
        it.host == host || it.host == "GLOBAL"
    }

    /**
     * A global emission is replaced by this host's own settings. These match the new global values
     * only when the host has nothing stored.
     */
    private fun Flow<Site>.mapWithHost(host: String): Flow<Site> = map {
        when (it.host) {
            host -> it
            else -> loadSite(host)
        }
    }
}
