package app.sites

import androidx.compose.runtime.staticCompositionLocalOf

/** The per-site settings that BrowserActivity provides; outside it, defaults that never change. */
val LocalSiteRepository = staticCompositionLocalOf<SiteRepository> { SiteRepositoryDefault }
