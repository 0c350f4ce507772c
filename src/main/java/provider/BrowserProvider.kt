package provider

import app.bridge.TaggedAdapter
import app.search2.ArcCallbacks

/**
 * Hands out what the adapter holds once its constructor has finished; kind 1 is the callbacks
 * that TaggedAdapter kind 3 builds after the core that reads them.
 */
class BrowserProvider(private val adapter: TaggedAdapter, private val kind: Int) {
    operator fun invoke(): ArcCallbacks = adapter.exemplaryEvidence as ArcCallbacks
}
