/*
 * Getter that returns the shared suggestion icon lambda on every read.
 */
package app.dialog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

val suggestionIconComposable: @Composable AnimatedVisibilityScope.() -> Unit
    get() {
        return SuggestionIconContent
    }
