/*
 * Turns recognized-message updates into haptic ticks: a snapshot flow of the message skips nulls
 * and passes each value to a private collector.
 */
package app.ui.compose

import android.view.View
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import app.service.SpeechState
import app.util.performHapticTick
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

/**
 * Calls [performHapticTick] on the view each time the recognized message changes.
 */
class VoiceToSearchEffect(
  private val view: View,
  private val voiceState: State<SpeechState>
) {
  /**
   * Suspends until the calling coroutine is cancelled; snapshotFlow emits the current message
   * first and drops repeated equal values.
   */
  suspend fun run() {
    snapshotFlow { voiceState.value.message }
      .filterNotNull()
      .collect(VoiceToSearchCollector(view))
  }

  private class VoiceToSearchCollector(
    private val view: View
  ) : FlowCollector<String> {
    override suspend fun emit(value: String) {
      performHapticTick(view)
    }
  }
}
