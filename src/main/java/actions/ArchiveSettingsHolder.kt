package actions

/** The clear-data callback of the "ClearData" route: clears (history, cache, cookies). */
typealias ArchiveSettingsHolder = app.search2.OwnerBoundCombiner
