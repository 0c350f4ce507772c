/*
 * Stored call to SettingsText that replays its text, summary and default flags, forcing
 * recomposition by setting bit 0 of the saved change flags and ignoring the flags passed to
 * invoke.
 */
package app.search3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class TextContentLambda(
    val text: String,
    val changedFlags: Int,
    val defaultFlags: Int,
    val summary: String?
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        SettingsText(
            text, summary, composer,
            updateChangedFlags(changedFlags or 1), defaultFlags
        )
    }
}
