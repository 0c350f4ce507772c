package source

/**
 * The activity's handle that the tabs' web views use to pick files: PinTabRepository in its
 * activity role (it registers the file and photo pickers on the activity).
 */
typealias ActivityHandle = app.tabs.PinTabRepository
