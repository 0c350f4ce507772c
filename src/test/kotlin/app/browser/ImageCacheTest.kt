/*
 * Robolectric tests of ImageRepositoryImpl over an ImageFileStore that writes to a temporary
 * folder on the IO dispatcher. Each call to repository() builds a fresh repository over the same
 * folder, so an image read back through a new one has to come from disk, not memory. settle pumps
 * the main looper until its condition holds or the time runs out.
 */
package app.browser

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.images.ImageFileStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ImageCacheTest {
    @get:Rule val folder = TemporaryFolder()

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun repository() =
        ImageRepositoryImpl(
            ImageFileStore().apply {
                dispatcher = Dispatchers.IO
                // The TemporaryFolder rule gives each test its own folder, so no files carry over
                // between tests.
                directory = folder.root
            },
            activity.lifecycleScope,
        )

    /** Runs the main looper while the store works on IO, until [done] or [millis] pass. */
    private fun settle(millis: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun faviconPutInTheCacheIsReadBackAfterTheCacheIsRebuilt() {
        val key = ImageKey("0123abcd", "favicons")
        repository().put(ImageValue(key, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888))) { true }
        // The expected path is the key's second part as the subfolder and its first part as the
        // file name.
        val file = File(folder.root, "favicons/0123abcd")
        // the file is whole once it decodes to the stored size (a file still being written may fail)
        settle { runCatching { BitmapFactory.decodeFile(file.path)?.width == 16 }.getOrDefault(false) }

        val rebuilt = repository().observe(key)
        settle { rebuilt.value.bitmap != null }
        assertNotNull(rebuilt.value.bitmap)

        // a key kept only in memory is never looked for on disk
        assertNull(repository().observe(ImageKey("0123abcd", null)).value.bitmap)
    }

    @Test
    fun clearingTheStoreLeavesNothingToLoad() {
        val key = ImageKey("preview-1", "previews")
        val first = repository()
        first.put(ImageValue(key, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))) { true }
        settle { File(folder.root, "previews/preview-1").length() > 0 }
        // runBlocking lets the clear finish before the new repository is built and asked for the
        // key.
        runBlocking { ClearImageCacheCoroutine(first).run() }
        val rebuilt = repository().observe(key)
        // Because the condition never holds, settle simply pumps the looper for 300 ms, giving a
        // disk load time to happen before the null is checked.
        settle(millis = 300) { false }
        assertNull(rebuilt.value.bitmap)
    }
}
