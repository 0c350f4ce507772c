/*
 * Lays out the options page: a centred headline followed by four option rows, each pairing an icon
 * with a header and detail text. showOptions fixes the row order and flags only the first and last
 * rows, so showOptionRow rounds just the list's outer corners and the rows read as one rounded
 * card. Leftover height is split by weight: 2 above the headline, 1 between the headline and the
 * rows, and 2 below the rows. Colours come from OnboardingHost.LocalOnboardingColors.
 */
package app.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.onboarding.OnboardingTextStyle
import app.onboarding.OnboardingBottomBarText
import company.thebrowser.arc.R
import onboarding.OnboardingHost

@Composable
fun showOptions() {
    val colorScheme = OnboardingHost.LocalOnboardingColors.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With weights 2, 1 and 2, 500dp of spare height gives 200dp above the headline, 100dp
        // under it and 200dp below the last row.
        Spacer(modifier = Modifier.weight(2f))
        OnboardingBottomBarText(
            text = stringResource(R.string.welcome_options),
            style = OnboardingTextStyle.STYLE_3,
            color = colorScheme.textWhite,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.weight(1f))
        // isFirst rounds only this row's top corners (32, 32, 0, 0), opening the card.
        showOptionRow(
            painter = painterResource(R.drawable.ic_meet_left_arc_large_filled),
            title = stringResource(R.string.welcome_options_accept_header),
            text = stringResource(R.string.welcome_options_accept_details),
            isFirst = true,
            isLast = false
        )
        // Middle rows keep both flags at their false defaults, so all four corners stay square and
        // join the rows above and below.
        showOptionRow(
            painter = painterResource(R.drawable.ic_meet_gaming_big),
            title = stringResource(R.string.welcome_options_add_header),
            text = stringResource(R.string.welcome_options_add_details)
        )
        showOptionRow(
            painter = painterResource(R.drawable.ic_link_value_outline),
            title = stringResource(R.string.welcome_options_share_header),
            text = stringResource(R.string.welcome_options_share_details)
        )
        // isLast rounds only the bottom corners, closing the card. Moving or adding rows means
        // moving these flags so exactly one row carries each.
        showOptionRow(
            painter = painterResource(R.drawable.ic_remote_shell_filled),
            title = stringResource(R.string.welcome_options_connect_header),
            text = stringResource(R.string.welcome_options_connect_details),
            isFirst = false,
            isLast = true
        )
        Spacer(modifier = Modifier.weight(2f))
    }
}

/**
 * Draws one list row: an icon on the left, then a column with a title and a detail line. isFirst
 * rounds the top corners and isLast the bottom corners by 32dp. If a lone row sets both flags, all
 * four corners are rounded. Padding is applied before background, so the fill is inset 20dp from
 * the sides. The 2dp vertical padding on each row leaves a 4dp strip between neighbouring rows.
 */
@Composable
fun showOptionRow(
    painter: Painter,
    title: String,
    text: String,
    isFirst: Boolean = false,
    isLast: Boolean = false
) {
    val colorScheme = OnboardingHost.LocalOnboardingColors.current
    Row(
        // Only the first and last rows of the list get rounded outer corners
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 2.dp)
            .fillMaxWidth(1f).background(
                colorScheme.bgMeetArcItem,
                shape = RoundedCornerShape(
                    topStart = if (isFirst) 32.dp else 0.dp,
                    topEnd = if (isFirst) 32.dp else 0.dp,
                    bottomEnd = if (isLast) 32.dp else 0.dp,
                    bottomStart = if (isLast) 32.dp else 0.dp
                )
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Gives the icon 16dp on every side. That gap also separates it from the text, which is
        // why the text column below starts with 0dp.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.padding(16.dp)
        )
        // Top and bottom padding of 16dp match the icon's padding, so the row height follows the
        // taller of the icon and the two text lines.
        Column(
            modifier = Modifier.padding(
                start = 0.dp, top = 16.dp, end = 16.dp, bottom = 16.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = colorScheme.textBlueSecondary,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = text,
                color = colorScheme.textBlueTertiary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
