/*
 * Builds the image cache location from the fixed relative name "image_cache". If that name has a
 * root prefix, it is returned unchanged. Otherwise it is joined onto the given path with exactly
 * one separator between the two.
 */
package app.storage

import app.data.RoomTransactions
import java.io.File

class ImageCacheResolver : RoomTransactions() {
    companion object {
        @JvmStatic
        fun resolveCacheFile(relativePath: File): File {
            val root = File("image_cache")
            val rootPath = root.path
            val separatorIndex = rootPath.indexOf(File.separatorChar, 0)
            // Length of the root prefix (leading separator, UNC share or drive) of the cache path
            val rootPrefixLength =
                if (separatorIndex == 0) {
                    // Two leading separators mark a UNC path, and the prefix runs through the
                    // separator after the share name: "//host/share/x" gives 13.
                    if (rootPath.length > 1 && rootPath[1] == File.separatorChar) {
                        val uncRootStart = rootPath.indexOf(File.separatorChar, 2)
                        if (uncRootStart < 0) {
                            1
                        } else {
                            val uncRootEnd = rootPath.indexOf(File.separatorChar, uncRootStart + 1)
                            if (uncRootEnd < 0) rootPath.length else uncRootEnd + 1
                        }
                    } else {
                        1
                    }
                } else {
                    when {
                        // A separator right after a colon marks a drive root, so "C:/x" gives 3.
                        separatorIndex > 0 && rootPath[separatorIndex - 1] == ':' ->
                            separatorIndex + 1
                        // A colon with no separator, as in "C:", makes the whole path the prefix.
                        separatorIndex == -1 && rootPath.contains(':') -> rootPath.length
                        else -> 0
                    }
                }

            return if (rootPrefixLength > 0) {
                root
            } else {
                val prefix = relativePath.toString()
                // A path without a trailing separator gets one inserted: "tmp" gives "tmp/image_cache".
                if (prefix.isNotEmpty() && !prefix.endsWith(File.separatorChar)) {
                    File("$prefix${File.separatorChar}${root.path}")
                } else {
                    // An empty relativePath lands here and yields the bare relative "image_cache".
                    File("$prefix${root.path}")
                }
            }
        }
    }
}
