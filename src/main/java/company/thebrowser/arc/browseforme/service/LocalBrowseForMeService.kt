package company.thebrowser.arc.browseforme.service

/** The Browse for Me service the composables use (ResultCacheHolder.cache). */
val LocalBrowseForMeService = ResultCacheHolder.cache
