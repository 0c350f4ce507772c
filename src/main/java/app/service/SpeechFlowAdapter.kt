package app.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Marker 0 maps processed speech states to their transcripts; any other marker runs the wrapped flow in its own scope.
internal class SpeechFlowAdapter(private val source: Any, private val marker: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (marker) {
            0 -> (source as SpeechStateFlow).collect { state ->
                val mapped = TranscriptMapper(collector)
                mapped.emit(state)
            }
            else -> suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                val block = s8.o_2(source as r8.k_2, collector, null)
                val coroutine = s8.n_2<Any?>(continuation, continuation.context)
                i4.a_2.y(coroutine, coroutine, block)
            }
        }
    }
}
