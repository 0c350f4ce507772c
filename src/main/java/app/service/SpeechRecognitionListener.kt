/*
 * Turns Android recognizer callbacks into SpeechState updates on the service. Each callback copies
 * the current stateFlow value, changes its status, message or volume, and writes the result to
 * engineState. Final results arrive as Processed and interim ones as Partial, while failures
 * become Error with a readable message.
 */
package app.service

import app.speech.SpeechStatus

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer

class SpeechRecognitionListener(val service: SpeechServiceImpl) : RecognitionListener {

    override fun onReadyForSpeech(params: Bundle?) {
        service.engineState.value = service.stateFlow.value.copy(status = SpeechStatus.Listening)
    }

    override fun onBeginningOfSpeech() {
        service.engineState.value = service.stateFlow.value.copy(status = SpeechStatus.Speaking)
    }

    /**
     * The volume is normalised from the range -2 to 10 dB into 0 to 1. For example, -2 becomes 0,
     * 4 becomes 0.5 and 10 becomes 1. Readings outside that range, such as 13, are clamped by
     * withVolume.
     */
    override fun onRmsChanged(rmsdB: Float) {
        // Speech minimum power -2f, maximum 10f
        service.engineState.value =
            service.stateFlow.value.withVolume((rmsdB - (-2f)) / 12f) // (value - min) / (max - min)
    }

    override fun onEndOfSpeech() {
        service.engineState.value = service.stateFlow.value.copy(status = SpeechStatus.Ended)
    }

    /**
     * The status and the message change together in one write, so collectors never see Error
     * without its text.
     */
    override fun onError(error: Int) {
        service.engineState.value = service.stateFlow.value
            .withStatus(SpeechStatus.Error)
            .withMessage(SpeechServiceImpl.errorMessage(service, error))
    }

    /**
     * Only the first candidate is used. A missing bundle or an empty list is reported as a
     * no-match error, so that every session still ends in a terminal status.
     */
    override fun onResults(results: Bundle?) {
        val recognized = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
        if (recognized != null) {
            service.engineState.value =
                service.stateFlow.value.copy(status = SpeechStatus.Processed).withMessage(recognized)
            return
        }
        service.engineState.value = service.stateFlow.value
            .withStatus(SpeechStatus.Error)
            .withMessage(SpeechServiceImpl.errorMessage(service, SpeechRecognizer.ERROR_NO_MATCH))
    }

    /**
     * Partial updates with no candidate are ignored and leave the previous state in place.
     */
    override fun onPartialResults(partialResults: Bundle?) {
        val recognized = partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
        if (recognized != null) {
            service.engineState.value =
                service.stateFlow.value.copy(status = SpeechStatus.Partial).withMessage(recognized)
        }
    }

    /**
     * Raw audio buffers and engine events are not used.
     */
    override fun onBufferReceived(buffer: ByteArray?) {}

    override fun onEvent(eventType: Int, params: Bundle?) {}
}
