/*
 * Composable body with three modes chosen by kind, each guarded by the same skip test on changed.
 * Kind 0 shows WebError only while the WebState holds an error. Kind 1 binds a Switch to a
 * MutableState<Boolean>. Any other kind shows an Icon only for the locale whose language tag
 * matches the stored preference. The state field is cast per kind, so it must hold the type that
 * kind expects.
 */
package app.ui.compose

import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.browser.WebState
import app.search3.AppPreferences
import app.browser.webview.WebError
import java.util.Locale

class KindLambda(val state: Any, val kind: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                if ((changed and 0x3) != 0x2 || !composer.skipping) {
                    val e = (state as WebState).error
                    // A null error emits nothing for this slot.
                    if (e != null) {
                        WebError(e, null, composer, 0, 2)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if ((changed and 0x3) != 0x2 || !composer.skipping) {
                    @Suppress("NAME_SHADOWING")
                    val state = state as MutableState<Boolean>
                    val checked = state.value
                    composer.startReplaceGroup(1532654824)
                    var onCheckedChange = composer.rememberedValue()
                    // Remembered without a key, so the setter keeps writing to the MutableState
                    // captured at first composition.
                    if (onCheckedChange === Composer.Empty) {
                        onCheckedChange = { value: Boolean -> state.value = value }
                        composer.updateRememberedValue(onCheckedChange)
                    }
                    composer.endReplaceGroup()
                    Switch(checked, onCheckedChange as (Boolean) -> Unit, null, null, false, null, null, composer, 48, 124)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if ((changed and 0x3) != 0x2 || !composer.skipping) {
                    val locale = state as Locale
                    // Compares BCP 47 tags: a preference of "en-US" selects Locale.US, while
                    // "en_US" matches no locale.
                    if (AppPreferences.preferredLocale == locale.toLanguageTag()) {
                        Icon(S.a_2.a(), M0.f_2.a(2131689566, composer), null, ChromeColors.tabTextColor(composer).tabColor, composer, 0, 4)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
