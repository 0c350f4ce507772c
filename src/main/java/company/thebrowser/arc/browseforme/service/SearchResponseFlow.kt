/*
 * Turns a stream of ever-longer JSON texts into parsed answers: each upstream value is closed up
 * by lenientReader and read into a SearchResponse, and only the texts that parse are emitted, in
 * order.
 */
package company.thebrowser.arc.browseforme.service

import app.search.FragmentStore
import com.google.gson.Gson
import com.google.gson.JsonParseException
import json.lenientReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Parses each streamed answer so far with the generator's lenient Gson; a chunk that fails is skipped. */
class SearchResponseFlow(
    private val upstream: Flow<String>,
    private val store: FragmentStore,
) : Flow<SearchResponse> {
    override suspend fun collect(collector: FlowCollector<SearchResponse>) {
        upstream.collect { latest ->
            val parsed = try {
                (store.addedFragments as Gson).fromJson<SearchResponse>(latest.lenientReader(), SearchResponse::class.java)
            } catch (e: JsonParseException) {
                // A text that still fails to parse is skipped, and the next, longer text is tried
                // afresh.
                null
            }
            if (parsed != null) {
                collector.emit(parsed)
            }
        }
    }
}
