package images

/** An image result: its thumbnail (base), the full image and the page it comes from. */
data class ImageResult(val base: String, val url: String, val link: String)
