/*
 * Writes a bitmap as a PNG file at storage root, then directory, then name; a null bitmap deletes
 * that file instead.
 */
package app.browser

import android.graphics.Bitmap
import app.bridge.FileStorage
import java.io.File
import java.io.FileOutputStream

internal suspend fun ImageDiskCachePut(storage: FileStorage, directory: String, name: String, bitmap: Bitmap?) {
    val file = File(File(storage.root, directory), name)
    if (bitmap == null) {
        if (file.exists()) {
            file.delete()
        }
        return
    }

    // Parent directories are created first so that the output stream can open the file.
    file.parentFile!!.mkdirs()
    FileOutputStream(file).use { outputStream ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
    }
}
