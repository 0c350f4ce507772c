package app.browser

/** A one-off message from the tabs to the UI: an app-link offer, a window opened or closed. */
interface AppCommand
