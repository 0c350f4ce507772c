/*
 * Wraps one of two composable calls as a (Composer, Int) function that can be stored and run again
 * later with the same captured arguments. The kind value picks the target, and primary and
 * secondary are cast back to the parameter types that target expects.
 */
package app.dialog

import androidx.compose.runtime.Composer
import app.settings.SettingsScaffold

class DialogContentLambda(
    private val primary: Any,
    private val secondary: Function<*>,
    private val changed: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    // Re-runs the composable with the captured arguments
    override fun invoke(composer: Composer, flags: Int) {
        // Kind 0 runs the onboarding intro step with a string list and a String callback; any
        // other value runs the settings scaffold with two no-argument callbacks.
        when (kind) {
            0 -> {
                // The expression changed or 1 forces bit 0 on in the captured flags before they
                // are passed to updateChangedFlags.
                OnboardingBrowseForMeIntroStep(
                    suggestions = primary as List<String>,
                    onBrowseForMeClicked = secondary as (String) -> Unit,
                    composer = composer,
                    androidx.compose.runtime.updateChangedFlags(changed or 1)
                )
            }

            else -> {
                SettingsScaffold(
                    onConfirm = primary as () -> Unit,
                    onDismiss = secondary as () -> Unit,
                    composer = composer,
                    androidx.compose.runtime.updateChangedFlags(changed or 1)
                )
            }
        }
    }
}
