package app.config

/** Choices made once at startup. */
object StartupFlags {
    /** Incognito tabs are dropped at startup unless this is set. */
    val keepIncognitoTabs: Boolean = false
}
