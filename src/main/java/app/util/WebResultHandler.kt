package app.util

/** A change run on a tab by id (the same class as [app.web.WebStateUpdate]). */
typealias WebResultHandler = app.web.WebStateUpdate
