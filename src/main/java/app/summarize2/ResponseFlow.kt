/*
 * Turns a stream of raw text chunks into SummaryResponse values by parsing each chunk with the
 * client's lenient Gson. Parsing happens only while the flow is collected, and each collect
 * collects the upstream again.
 */
package app.summarize2

import app.summary.PinchToSummarizeLLMService
import com.google.gson.JsonParseException
import json.lenientReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import response.SummaryResponse

// Parses each upstream chunk leniently; chunks that do not parse are skipped.
class ResponseFlow(
    private val upstream: Flow<String>,
    private val client: PinchToSummarizeLLMService,
) : Flow<SummaryResponse> {
    override suspend fun collect(collector: FlowCollector<SummaryResponse>) {
        upstream.collect { latest ->
            val parsed = try {
                // Each chunk is parsed on its own, so a failed chunk yields nothing and the next
                // chunk starts fresh.
                client.lenientGson.fromJson<SummaryResponse>(latest.lenientReader(), SummaryResponse::class.java)
            } catch (e: JsonParseException) {
                null
            }

            // Gson's fromJson can return null, for example on empty input, so those chunks are
            // also skipped.
            if (parsed != null) {
                collector.emit(parsed)
            }
        }
    }
}
