package app.tabs

import app.summary.ChooserParams
import app.summary.ChooserSession

// Google datatransport's upload scheduler (not served here), named by PinTabRepository's scheduler
// role; only the members that merged code calls. The app never builds that role.
class EventScheduler(val store: Store, val workScheduler: WorkScheduler) {
    interface Store {
        fun persist(session: ChooserSession, params: ChooserParams)
    }

    interface WorkScheduler {
        fun schedule(session: ChooserSession, attempt: Int)
    }
}
