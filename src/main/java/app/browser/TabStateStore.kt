package app.browser

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.compose.FactoryAction
import kotlinx.coroutines.flow.Flow

/** A tab's preview key ([WebState.previewLayer]). */
typealias TabKey = ImageKey

interface TabStateStore {
    /**
     * The flow may emit null for a key.
     */
    fun observeEntries(key: ImageKey): Flow<ImageValue?>
    /**
     * The predicate sees the current value, which may be null.
     */
    fun replaceIf(value: ImageValue, predicate: (ImageValue?) -> Boolean)

    /** Draws [view] as it is now and stores the picture under [key] (a tab's preview). */
    fun snapshot(key: TabKey, view: View) {
        if (view.width <= 0 || view.height <= 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        replaceIf(ImageValue(key, bitmap)) { true }
    }
}

/** The image store the tab previews go to; with no provider, [InMemoryStore]. */
val LocalTabStateStore = staticCompositionLocalOf(FactoryAction(2) as () -> TabStateStore)
