package actions

/**
 * The callback a settings route hands its screens: it is given what the user picked there (an
 * archived item to open, or the address of a page to open) and acts on it outside settings.
 */
typealias SettingsAction = (Any?) -> Unit
