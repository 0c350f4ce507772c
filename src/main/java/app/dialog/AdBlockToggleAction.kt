/*
 * A no-argument callable that, on each invoke, passes !enabled to siteRepository.updateGlobal.
 */
package app.dialog

import app.sites.SiteRepository

class AdBlockToggleAction(
    val siteRepository: SiteRepository,
    val enabled: Boolean,
) : () -> Unit {
    override fun invoke() {
        siteRepository.updateGlobal(!enabled)
    }
}
