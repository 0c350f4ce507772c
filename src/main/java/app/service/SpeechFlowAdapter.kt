package app.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.coroutineScope

// Marker 0 maps processed speech states to their transcripts; any other marker runs the wrapped flow in its own scope.
internal class SpeechFlowAdapter(private val source: Any, private val marker: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (marker) {
            0 -> (source as SpeechStateFlow).collect { state ->
                val mapped = TranscriptMapper(collector)
                mapped.emit(state)
            }
            else -> coroutineScope {
                @Suppress("UNCHECKED_CAST")
                (source as Flow<Any?>).collect(collector)
            }
        }
    }
}
