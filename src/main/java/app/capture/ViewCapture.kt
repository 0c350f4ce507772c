package app.capture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * A bitmap of what [view] draws now, at its laid-out size. Throws IllegalArgumentException for a
 * view that has no size yet.
 */
fun from(view: View): Bitmap {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}
