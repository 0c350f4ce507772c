/*
 * Keys a file by its path, appending ':' and its last-modified time when useLastModified is true,
 * so an edited file gets a new key.
 */
package cache

import f3.k_2
import java.io.File

internal class FileKeyer(
    private val useLastModified: Boolean,
) : Keyer<File> {
    override fun key(data: File, options: k_2): String {
        return if (useLastModified) "${data.path}:${data.lastModified()}" else data.path
    }
}
