/*
 * Forwards each state's message downstream as a plain string and skips states that have no
 * message.
 */
package app.service

import kotlinx.coroutines.flow.FlowCollector

internal class TranscriptMapper(private val downstream: FlowCollector<String>) : FlowCollector<SpeechState> {
    override suspend fun emit(value: SpeechState) {
        value.message?.let { downstream.emit(it) }
    }
}
