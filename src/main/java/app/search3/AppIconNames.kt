package app.search3

/** The app icon choice, under the names the settings pages call it by. */
typealias AppIcon = app.settings.AppIcon
