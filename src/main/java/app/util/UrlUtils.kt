/*
 * Turns a string into a java.net.URL through UrlHelper.parseOrNull; the result may be null.
 */
package app.util

import java.net.URL
import util.UrlHelper

object UrlUtils {
    fun toUrlOrNull(url: String?): URL? = UrlHelper.parseOrNull(url)
}
