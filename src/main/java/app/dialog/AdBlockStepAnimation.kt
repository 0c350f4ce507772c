/*
 * Calls updateGlobal(false), then waits while progress animates to 0 over 1200 ms, then calls
 * updateGlobal(true).
 */
package app.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import app.sites.SiteRepository

suspend fun AdBlockStepAnimation(siteRepository: SiteRepository, progress: Animatable<Float, *>) {
    siteRepository.updateGlobal(false)
    progress.animateTo(0f, tween(1200))
    siteRepository.updateGlobal(true)
}
