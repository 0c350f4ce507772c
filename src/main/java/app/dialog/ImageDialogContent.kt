/*
 * Holds every argument of one showOptionRow call so Compose can replay that exact call as a
 * restart lambda.
 */
package app.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.painter.Painter

// Restarts showOptionRow with the same arguments when its scope is recomposed
class ImageDialogContent(
    val imagePainter: Painter,
    val title: String,
    val text: String,
    val show: Boolean,
    val firebaseAuth: Boolean,
    val loadSaveKey: Int,
    val imageCapture: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Setting the lowest flag bit forces the replayed showOptionRow to run instead of
        // skipping.
        return showOptionRow(
            imagePainter,
            title,
            text,
            show,
            firebaseAuth,
            composer,
            updateChangedFlags(loadSaveKey or 0b1),
            imageCapture
        )
    }
}
