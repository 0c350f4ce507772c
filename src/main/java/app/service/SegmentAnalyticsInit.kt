package app.service

import app.sidebar.SidebarCache
import kotlinx.coroutines.flow.FlowCollector

object SegmentAnalyticsInit {

    suspend fun initialize() {
        // Suspends for as long as the uid flow emits, passing each id to UserIdSync.
        SidebarCache.authUidFlow.collect(UserIdSync)
    }

    // Identifies the analytics user when the collected id changes, or resets it when the id is gone.
    private object UserIdSync : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // Skips identify or reset when the id already matches, so repeated emissions of the
            // same id do nothing.
            if (value != AnalyticsTracker.analytics?.userId()) {
                if (value != null) {
                    AnalyticsTracker.analytics?.identify(value)
                } else {
                    AnalyticsTracker.analytics?.reset()
                }
            }
        }
    }
}
