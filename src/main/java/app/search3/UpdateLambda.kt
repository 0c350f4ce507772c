package app.search3

class UpdateLambda(
    val item: Any,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // kind 0 expects an ArchiveAfterOption and any other kind a SearchEngine; a
                // mismatched item makes the cast throw.
                AppPreferences.archiveAfterHours = (item as ArchiveAfterOption).hours
            }

            else -> {
                // Removes the engine; when it was the default, the default falls back to GOOGLE.
                val engine = item as SearchEngine
                val state = SearchEngineStore.settingsState
                val settings = state.value
                val defaultEngine: SearchEngine = if (settings.defaultEngine == engine) {
                    SearchEngine.GOOGLE
                } else settings.defaultEngine

                // Removing an engine that is not in the list leaves engines unchanged.
                state.value = settings.copy(
                    engines = settings.engines - engine,
                    defaultEngine = defaultEngine
                )
            }
        }
    }
}
