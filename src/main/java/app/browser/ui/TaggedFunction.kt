/*
 * Each kind casts its argument and its captured value. Kind 0 reads a list element and returns
 * null, 1 returns Tags.Empty, 2 cancels a ScheduledCall with false, 3 returns the captured Int?,
 * and any other kind returns whether the Bundle lacks the key.
 */
package app.browser.ui

import android.os.Bundle
import app.events.BrowserEvent
import app.storage.StorageRepository
import app.tags.Tags
import app.concurrent.ScheduledCall
import app.scan.ScanResult

// One function class shared by several lambdas; [kind] selects the behaviour.
class TaggedFunction(val captured: Any?, val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // An out-of-range index throws during the lookup, before null is returned.
            0 -> {
                (captured as List<*>)[(p1 as Number).toInt()]
                null
            }

            1 -> {
                p1 as BrowserEvent
                captured as StorageRepository
                Tags.Empty
            }

            2 -> {
                p1 as Throwable
                (captured as ScheduledCall).cancel(false)
                Unit
            }

            3 -> {
                p1 as ScanResult
                captured as Int?
            }

            else -> {
                p1 as String
                (captured as Bundle).containsKey(p1).not()
            }
        }
}
