/*
 * Loads one image resource as a bitmap, wraps it in a DrawableAsShape and draws it with Canvas,
 * reusing both across recompositions until their keys change.
 */
package app.ui.compose

import android.util.TypedValue
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource

@Composable
fun ThemedSurface(
    modifier: Modifier,
    enabled: Boolean,
    start: Float,
    top: Float,
    end: Float
) {
    val context = LocalContext.current

    val typedValue = remember { TypedValue() }
    // Runs on every composition into the one remembered TypedValue; the !! below throws if the
    // resolved value carries no string.
    context.resources.getValue(2131165449, typedValue, true)
    // The resource's file path keys the loaded image, so it reloads when the resource changes.
    val texture = remember(typedValue.string!!.toString()) {
        ImageBitmap.imageResource(context.resources, 2131165449)
    }
    if (texture != null) {
        val shape = remember(texture, top, end) {
            DrawableAsShape(texture, 2.0f, 0.3f)
        }
        Canvas(modifier, shape)
    }
}
