/*
 * Shows 24 dp favicons in Compose. A favicon comes in one of two forms. A string is decoded into a
 * Bitmap once per value. A host name is looked up in the LocalImageRepository cache under a key
 * built from the host's MD5 digest. Both paths end in BitmapIcon, which draws the bitmap, or a
 * grey rounded square when there is none. A host that matches the Browse for Me search engine
 * shows a fixed drawable instead.
 */
package app.ui.compose

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import company.thebrowser.arc.R
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import app.browser.ImageKey
import browser.LocalImageRepository

@Composable
fun PlaceholderIcon(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(R.drawable.fallback_icon_24),
        contentDescription = stringResource(R.string.favicon),
        modifier = modifier.size(24.dp)
    )
}

@Composable
fun DecodedFavicon(
    favicon: String,
    modifier: Modifier = Modifier,
) {
    // Keyed on favicon, so decoding reruns only when the string changes. A thrown exception, or
    // data BitmapFactory cannot read (it then returns null), leaves bitmap null and shows the grey
    // box.
    val bitmap = remember(favicon) {
        try {
            val bytes = app.sidebar.BytesDecoder.decodeBytes(favicon)
            BitmapFactory.decodeStream(ByteArrayInputStream(bytes))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    BitmapIcon(bitmap = bitmap, modifier = modifier)
}

@Composable
fun BitmapIcon(bitmap: Bitmap?, modifier: Modifier = Modifier) {
    // The clip comes before the background, so the grey RectangleShape fill is still cut to the 4
    // dp rounded corners.
    val fallbackIcon = modifier.size(24.dp).clip(RoundedCornerShape(4.dp))

    if (bitmap != null) {
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = stringResource(R.string.favicon),
            modifier = fallbackIcon
        )
    } else {
        Box(
            modifier = fallbackIcon.background(
                color = Color.LightGray,
                shape = RectangleShape
            )
        )
    }
}

@Composable
fun HostFavicon(
    host: String?,
    modifier: Modifier = Modifier,
) {
    if (host == app.search3.SearchEngine.BROWSE_FOR_ME.searchUri.value.host) {
        PlaceholderIcon(modifier = modifier)
        return
    }

    var bitmap: Bitmap? = null
    val faviconCache = LocalImageRepository.current
    // With no host, or no repository in composition, bitmap stays null and the grey box shows.
    if (host != null && faviconCache != null) {
        // Favicons are cached under the hex MD5 digest of the host.
        val cacheKey = remember(host) { imageKeyForHost(host) }
        bitmap = faviconCache.observe(cacheKey).collectAsStateWithLifecycle().value.bitmap

        if (bitmap == null) {
            // Retry with the "www." prefix toggled.
            val fallbackKey = remember(host) {
                if (host.startsWith("www.")) {
                    imageKeyForHost(host.substring(4))
                } else {
                    imageKeyForHost("www.".plus(host))
                }
            }
            bitmap = faviconCache.observe(fallbackKey).collectAsStateWithLifecycle().value.bitmap
        }
    }
    BitmapIcon(bitmap = bitmap, modifier = modifier)
}

/** The cache key of [host]'s favicon: the hex MD5 digest of the host in "favicons". */
fun imageKeyForHost(host: String): ImageKey {
    // Each byte becomes two lowercase hex digits, with negative bytes mapped into 0..255 by Java's
    // formatter, so the id is always 32 characters.
    val digestBytes = MessageDigest.getInstance("MD5").digest(host.toByteArray(Charsets.UTF_8))
    return ImageKey(id = digestBytes.joinToString("") { "%02x".format(it) }, directory = "favicons")
}
