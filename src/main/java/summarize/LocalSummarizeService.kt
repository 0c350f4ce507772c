package summarize

import app.summarize2.CacheHolder

/** The page-summary source the composables use (CacheHolder.cache). */
val LocalSummarizeService = CacheHolder.cache
