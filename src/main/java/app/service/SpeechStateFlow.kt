/*
 * Passes downstream only the states whose status is Processed and drops all others. Collection
 * ends when the source completes.
 */
package app.service

import app.speech.SpeechStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpeechStateFlow(private val source: Flow<SpeechState>) : Flow<SpeechState> {
    override suspend fun collect(collector: FlowCollector<SpeechState>) {
        source.collect { state ->
            if (state.status == SpeechStatus.Processed) {
                collector.emit(state)
            }
        }
    }
}
