package app.browser

/** What a long press in the page was on, for the menu it opens. */
interface LongClickMenu

typealias LongClickTarget = LongClickMenu

typealias ImageMenuEntry = LongClickMenu
