package items

/** An entry of the settings archive list: an archived page with its address and title. */
typealias SettingsItem = app.browser.Archived
