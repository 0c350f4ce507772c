package app.ui.compose

/**
 * The moves between the library and the browser pane that the core asks the layout for.
 */
enum class Transition {
    SnapToBrowser,
    SnapToLibrary,
    AnimateToBrowser,
    AnimateToLibrary,
}
