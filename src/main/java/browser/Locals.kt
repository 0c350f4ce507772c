package browser

import ai.VertexGenerator
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.browser.AppState
import app.browser.ArchiveRepository
import app.browser.ArchiveStore
import app.browser.ImageRepository
import app.browser.TrackerRepository
import app.browser.ViewFinder
import app.ui.compose.ResourceValueFactory

/*
 * The locals BrowserActivity provides its repositories under. Where the screens already read a
 * repository through a local of app.browser, the name here is that same local, so what the
 * activity provides is what the screens read.
 */

/** The tabs (the activity's WebRepository): the screens read it as app.browser.LocalAppState. */
val LocalPinRepository: ProvidableCompositionLocal<AppState> = app.browser.LocalAppState

/** The tabs' views (the same WebRepository): read as app.browser.LocalViewFinder. */
val LocalPinActions: ProvidableCompositionLocal<ViewFinder> = app.browser.LocalViewFinder

/** The favicon and thumbnail images: read as app.browser.ThumbnailCaches.thumbnailCache. */
val LocalImageRepository: ProvidableCompositionLocal<ImageRepository?> = app.browser.ThumbnailCaches.thumbnailCache

/** The pins by url: read as app.browser.LocalTrackerRepository. */
val LocalPinStore: ProvidableCompositionLocal<TrackerRepository> = app.browser.LocalTrackerRepository

/** The archived tabs, null outside the activity: read as app.browser.ArchiveDefaults.store. */
val LocalArchiveRepository: ProvidableCompositionLocal<ArchiveRepository?> = app.browser.ArchiveDefaults.store

/** The feature flags and models the services read; null outside the activity. */
val LocalVertexGenerator: ProvidableCompositionLocal<VertexGenerator?> = staticCompositionLocalOf { null }

/** The downloads; outside the activity, the mock that keeps nothing. */
val LocalDownloads: ProvidableCompositionLocal<ArchiveStore> = staticCompositionLocalOf(ResourceValueFactory(2) as () -> ArchiveStore)
