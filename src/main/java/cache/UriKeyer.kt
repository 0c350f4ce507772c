/*
 * Keys a Uri by its string form; android.resource URIs also get a hyphen and the night-mode bits
 * of the configuration reached through options, so light and dark variants get different keys.
 */
package cache

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import f3.k_2

internal class UriKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: k_2): String? {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${options.a.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            data.toString()
        }
    }
}
