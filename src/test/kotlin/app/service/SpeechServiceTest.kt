// Pending (not compiled): waits for company.thebrowser.arc.activity.BrowserActivity to compile.
package app.service

import android.content.ComponentName
import android.content.IntentFilter
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import app.speech.SpeechStatus
import company.thebrowser.arc.activity.BrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer

/** Voice input: the recognizer's partial and final results, and its errors, reach the speech state. */
@RunWith(RobolectricTestRunner::class)
class SpeechServiceTest {
    /**
     * Built with get() only, so no lifecycle callbacks run; the tests use it just as a context and
     * for its package manager.
     */
    private val activity = Robolectric.buildActivity(BrowserActivity::class.java).get()

    /**
     * Registers a recognition service before the service is built, so the tests can then reach the
     * recognizer through ShadowSpeechRecognizer.getLatestSpeechRecognizer().
     */
    private fun listeningService(): SpeechServiceImpl {
        // A device recognition service, so that initialize() creates the recognizer.
        val recognizer = ComponentName("org.example.voice", "org.example.voice.Recognizer")
        shadowOf(activity.packageManager).apply {
            addServiceIfNotPresent(recognizer)
            // Both the service entry and an intent filter for RecognitionService.SERVICE_INTERFACE
            // are added, since recognizer availability is looked up by that action and not by the
            // component alone.
            addIntentFilterForService(recognizer, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        }
        return SpeechServiceImpl(activity).apply { initialize(); start() }
    }

    /**
     * Results Bundle in the form the recognizer callbacks carry, a one-element list under
     * RESULTS_RECOGNITION; the tests expect that entry to become the state's message.
     */
    private fun heard(text: String) = Bundle().apply {
        putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
    }

    @Test
    fun partialThenFinalResultsReachTheState() {
        val service = listeningService()
        // The shadow of the recognizer created last, the one listeningService() caused; its
        // trigger methods call the listener that recognizer was given.
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())

        // The state is read after the partial and again after the final result, so the test shows
        // the final text replacing the partial one, not only the last one being seen.
        recognizer.triggerOnPartialResults(heard("weath"))
        assertEquals(SpeechStatus.Partial, service.state.value.status)
        assertEquals("weath", service.state.value.message)

        recognizer.triggerOnResults(heard("weather"))
        assertEquals(SpeechStatus.Processed, service.state.value.status)
        assertEquals("weather", service.state.value.message)
    }

    @Test
    fun noMatchIsAnErrorWithItsMessage() {
        val service = listeningService()
        // The test expects the recognizer's no-match code to become the Error status with the text
        // "No match found".
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        assertEquals(SpeechStatus.Error, service.state.value.status)
        assertEquals("No match found", service.state.value.message)
    }
}
