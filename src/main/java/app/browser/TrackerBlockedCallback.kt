package app.browser

/**
 * Callback invoked after a tracker request is blocked.
 *
 * Increments [WebCore.trackersBlocked].
 */
object TrackerBlockedCallback : (WebCore) -> Unit {
    /**
     * The increment is a plain read then write, so calls must come from one thread.
     */
    override fun invoke(core: WebCore) {
        core.trackersBlocked++
    }
}
