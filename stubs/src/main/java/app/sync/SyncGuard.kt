package app.sync

// Google datatransport's synchronization guard (not served here), merged into PinTabRepository's
// scheduler role; only the member that merged code overrides. The app never builds that role.
interface SyncGuard {
    interface GuardedBlock {
        fun execute(): Any?
    }
}
