package app.browser

internal object ScaleChangedCallback : (WebCore, Float) -> Unit {
    override fun invoke(
        webCore: WebCore,
        scalingFactor: Float,
    ) {
        // Zoom compounds: zoom 100 with a factor of 1.2 becomes 120, then 144.
        webCore.zoom = webCore.zoom * scalingFactor
    }
}
