/*
 * Reads an asset under the licenses/ folder as text and stores it in the given state, so
 * composables reading that state recompose.
 */
package app.search3

import android.content.Context
import androidx.compose.runtime.MutableState

class LicenseTextLoader(
    private val state: MutableState<String?>,
    private val context: Context,
    private val path: String
) {
    suspend fun load() {
        val resourcePath = "licenses/" + path
        state.value = AssetText.read(context, resourcePath)
    }
}
