package app.scheduling

import android.content.Context
import app.store.EventStore

// Google's datatransport job scheduler (not served here), named by NavDeepLinkRequest kind 0; only
// the constructor that merged code calls. The app never builds that kind.

class SchedulerConfig

class EventJobScheduler(val context: Context, val store: EventStore, val config: SchedulerConfig)
