package app.browser

internal object ScaleChangedCallback : (WebCore, Float) -> Unit {
    override fun invoke(
        webCore: WebCore,
        scalingFactor: Float,
    ) {
        // Zoom compounds: textZoom 100 with a factor of 1.2 becomes 120, then 144.
        webCore.textZoom = webCore.textZoom * scalingFactor
    }
}
