package session

import app.session.Session

/** A Browse for Me load: its analytics session, and which store (mini or regular) it fills. */
data class BrowseRequest(val session: Session, val preferMini: Boolean)
