package app.images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.bridge.FileStorage
import app.browser.ImageDiskCachePut
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps images as PNG files in subdirectories of [directory], doing its file work on [dispatcher].
 */
class ImageFileStore : FileStorage {
    var dispatcher: CoroutineDispatcher = Dispatchers.IO
    lateinit var directory: File

    override val root: File get() = directory

    /** Writes [bitmap] as [directoryName]/[id], or removes that file when [bitmap] is null. */
    suspend fun save(directoryName: String, id: String, bitmap: Bitmap?) =
        withContext(dispatcher) { ImageDiskCachePut(this@ImageFileStore, directoryName, id, bitmap) }

    /** The image stored as [directoryName]/[id], or null when there is none. */
    suspend fun load(directoryName: String, id: String): Bitmap? =
        withContext(dispatcher) {
            val file = File(File(directory, directoryName), id)
            if (file.exists()) BitmapFactory.decodeFile(file.path) else null
        }

    /** Removes every stored image. */
    suspend fun clear() {
        withContext(dispatcher) { directory.listFiles()?.forEach { it.deleteRecursively() } }
    }
}
