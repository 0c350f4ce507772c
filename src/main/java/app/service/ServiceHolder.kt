/*
 * Gets TextToSpeechServiceLegacyImpl from the registry and initializes it once, on first access,
 * and logs any initialization error.
 */
package app.service

object ServiceHolder {
    val lazyValue = lazy {
        registry.getService(TextToSpeechServiceLegacyImpl::class).apply {
            initialize(
                onSuccess = {},
                onError = { logPrintStack(it) },
            )
        }
    }
}
