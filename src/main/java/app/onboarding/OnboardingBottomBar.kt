/*
 * Draws the onboarding footer as one row: a primary action at the start, a dot step indicator in
 * the middle and a secondary action at the end. Each part is optional; a null part is still laid
 * out but drawn fully transparent, so the row keeps its height and positions either way. The
 * buttons read label, colours, style and click handler from OnboardingBottomBarActionButton, and
 * the dots read OnboardingBottomBarStepIndicator.
 */
package app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

@Composable
fun OnboardingBottomBar(
    backgroundColor: Color,
    bottomPadding: Dp,
    primaryAction: OnboardingBottomBarActionButton?,
    stepIndicator: OnboardingBottomBarStepIndicator?,
    secondaryAction: OnboardingBottomBarActionButton?,
) {
    // Theme colours are used only for the inactive dots.
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(bottom = bottomPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The two side boxes split the leftover width equally with weight 1f, so the unweighted
        // indicator box between them stays centred however long the labels are.
        Box(
            modifier = Modifier.weight(1f)
        ) {
            // A missing action keeps its slot but is hidden and disabled.
            TextButton(
                onClick = { primaryAction?.onClicked?.invoke() },
                enabled = primaryAction != null,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(all = 16.dp)
                    .background(primaryAction?.backgroundColor ?: Color.Unspecified, RoundedCornerShape(32.dp))
                    .alpha(if (primaryAction == null) 0f else 1f)
            ) {
                Text(
                    text = primaryAction?.text ?: "",
                    modifier = Modifier.padding(horizontal = 12.dp),
                    color = primaryAction?.textColor ?: Color.Unspecified,
                    style = primaryAction?.style ?: LocalTextStyle.current,
                )
            }
        }
        // Sized by its dots alone; an absent indicator is faded out rather than removed, so the
        // side boxes keep their widths.
        Box {
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .alpha(if (stepIndicator == null) 0f else 1f)
            ) {
                Spacer(modifier = Modifier.width(4.dp))

                // With no indicator this falls back to one dot with none complete, keeping a
                // placeholder width while alpha hides it.
                val total = stepIndicator?.step?.second ?: 1
                val complete = stepIndicator?.step?.first ?: 0

                for (index in 0 until total) {
                    // Dots before index complete use completeColor and the rest use the inactive
                    // theme colour; for step = 2 to 4, dots 0 and 1 are complete and dots 2 and 3
                    // are inactive. A complete count above total marks every dot complete.
                    val stepColor =
                        if (index < complete) stepIndicator?.completeColor else colors.indicatorInactive
                    // Padding comes before clip, so each dot is a 6dp circle followed by a 4dp
                    // gap, and the leading Spacer adds the same gap on the left.
                    Box(
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .clip(CircleShape)
                            .background(stepColor ?: Color.Transparent)
                            .size(6.dp)
                    )
                }
            }
        }
        // Mirrors the primary slot, aligned to the end edge.
        Box(
            modifier = Modifier.weight(1f)
        ) {
            TextButton(
                onClick = { secondaryAction?.onClicked?.invoke() },
                enabled = secondaryAction != null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(all = 16.dp)
                    .background(secondaryAction?.backgroundColor ?: Color.Unspecified, RoundedCornerShape(32.dp))
                    .alpha(if (secondaryAction == null) 0f else 1f)
            ) {
                Text(
                    text = secondaryAction?.text ?: "",
                    modifier = Modifier.padding(horizontal = 12.dp),
                    color = secondaryAction?.textColor ?: Color.Unspecified,
                    style = secondaryAction?.style ?: LocalTextStyle.current,
                )
            }
        }
    }
}
