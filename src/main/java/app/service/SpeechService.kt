/*
 * Contract for a speech source with observable state and start and stop controls.
 */
package app.service

import kotlinx.coroutines.flow.StateFlow

interface SpeechService {
    val state: StateFlow<SpeechState>
    fun start()
    fun stop()
}
