package app.browser

/**
 * Has no members; implementers are recognised by type alone.
 */
internal interface TabEventMarker
