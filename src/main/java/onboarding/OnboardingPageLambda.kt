/*
 * Renders one of two composables depending on kind. Kind 0 wraps the stored content in a plain
 * MaterialTheme, without the onboarding colors that OnboardingHost provides. Any other kind draws
 * the ad-block boost icon from a MutableState<Boolean>.
 */
package onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.compose.ChromeColors
import app.ui.compose.iconTint
import company.thebrowser.arc.R

class OnboardingPageLambda(private val kind: Int, private val b: Any) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val content = b as @Composable () -> Unit
                MaterialTheme(content = content)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val boost = b as MutableState<Boolean>
                // Reading boost.value here makes this icon recompose on each toggle. The drawable
                // and the content description switch together, so the announced text always
                // matches the icon.
                Icon(
                    painter = painterResource(if (boost.value) R.drawable.ic_onboarding_boost_on else R.drawable.ic_onboarding_boost_off),
                    contentDescription = stringResource(if (boost.value) R.string.ad_block_boost_enabled else R.string.ad_block_boost_disabled),
                    tint = ChromeColors.toolbarColors().iconTint,
                )
            }
        }
    }
}
