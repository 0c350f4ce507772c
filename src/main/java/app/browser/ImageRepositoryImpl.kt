/*
 * Keeps one state flow per image key in memory and moves bitmaps between it and disk. Reading a
 * key with a directory queues a load, and writing one queues a save. Each queued item goes out on
 * a shared flow whose collector calls executePending off the caller's thread. Both pending sets
 * and the cache share the instance's lock, while disk reads and writes happen outside it.
 */
package app.browser

import androidx.lifecycle.LifecycleCoroutineScope
import app.images.ImageFileStore
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ImageRepositoryImpl(
    val dataSource: ImageFileStore,
    internal val scope: LifecycleCoroutineScope,
) : ImageRepository, TabStateStore {

    /**
     * Each key keeps the same flow once it is created, so observers see later loads and puts.
     */
    internal val memoryCache = mutableMapOf<ImageKey, MutableStateFlow<ImageValue>>()
    private val pendingLoads = mutableSetOf<ImageKey>()
    private val pendingSaves = mutableSetOf<ImageKey>()
    private val changes = MutableSharedFlow<Pair<ImageKey, Boolean>>(extraBufferCapacity = 32)

    /** The queued loads (false) and saves (true), which [ImageRepoInitTask] works off on IO. */
    internal val imageFlow: SharedFlow<Pair<ImageKey, Boolean>> get() = changes

    init {
        // started in place, so that the flow has its collector before the first load is asked for
        scope.launch(Dispatchers.IO, CoroutineStart.UNDISPATCHED) { ImageRepoInitTask(this@ImageRepositoryImpl).run() }
    }

    internal suspend fun handleImage(key: ImageKey, save: Boolean) {
        ExecutePendingCoroutine(this, key, save).run()
    }

    /** Writes the cached bitmap of [key] to disk when [save] is set, otherwise loads it from disk. */
    internal suspend fun executePending(key: ImageKey, save: Boolean) {
        if (save) {
            val removed = synchronized(this) { pendingSaves.remove(key) }
            if (removed) {
                val value = synchronized(this) { memoryCache[key] }?.value
                if (value != null) {
                    // Only keys with a directory reach pendingSaves, so the directory is set here.
                    dataSource.save(key.directory!!, key.id, value.bitmap)
                }
            }
            return
        }
        // Disk is read outside the lock. The result is stored only if the key is still pending, so
        // a put made during the read wins over the older file.
        val pending = synchronized(this) { key in pendingLoads }
        if (!pending) return
        val bitmap = dataSource.load(key.directory!!, key.id)
        synchronized(this) {
            if (pendingLoads.remove(key)) {
                memoryCache[key]?.value = ImageValue(key, bitmap)
            }
        }
    }

    override fun observe(key: ImageKey): StateFlow<ImageValue> = synchronized(this) {
        memoryCache.getOrPut(key) {
            MutableStateFlow(ImageValue(key, null)).also {
                if (key.directory != null) {
                    pendingLoads += key
                    changes.tryEmit(key to /* save = */ false)
                }
            }
        }
    }

    override fun observeEntries(key: ImageKey): StateFlow<ImageValue> = observe(key)

    override fun replaceIf(value: ImageValue, predicate: (ImageValue?) -> Boolean) = put(value, predicate)

    @Synchronized
    override fun put(value: ImageValue, shouldReplace: (ImageValue) -> Boolean) {
        // With no entry the check gives null, not false, so the value is stored. An existing entry
        // whose predicate returns false is kept.
        if (memoryCache[value.key]?.value?.let(shouldReplace) == false) return
        memoryCache.getOrPut(value.key) { MutableStateFlow(value) }.value = value
        if (value.key.directory != null) {
            // A newer value cancels any queued load, and the cached bitmap is saved instead.
            pendingLoads -= value.key
            pendingSaves += value.key
            changes.tryEmit(value.key to /* save = */ true)
        }
    }
}
