/*
 * Shared placeholder image values, built once on first access to the object.
 */
package app.ui.compose

import android.graphics.Bitmap
import app.browser.ImageKey

internal object EmptyImages {
  val emptyKey = ImageKey("", null)

  // 24x24 opaque black bitmap
  val blackBitmap: Bitmap

  init {
    // 576 is 24 times 24, one ARGB value per pixel, read row by row with a stride of 24.
    val pixels = IntArray(576)
    for (i in 0 until 576) {
      pixels[i] = -16777216
    }
    blackBitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)
    blackBitmap.setPixels(pixels, 0, 24, 0, 0, 24, 24)
  }

}
