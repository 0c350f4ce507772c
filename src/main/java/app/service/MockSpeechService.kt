/*
 * Implements SpeechService without doing anything: start and stop do nothing, so state always
 * stays at SpeechState.INITIAL.
 */
package app.service

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

object MockSpeechService : SpeechService {
    override val state: StateFlow<SpeechState> = MutableStateFlow(SpeechState.INITIAL)

    private val searches = flow<String> { }

    override fun stop() = Unit

    override fun start() = Unit
}
