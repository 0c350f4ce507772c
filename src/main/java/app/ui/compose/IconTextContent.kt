/*
 * Draws the settings icon, with one animated value driving both its size and its alpha, tinted in
 * the secondary text color.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import company.thebrowser.arc.R

internal class IconTextContent(
    private val state: FigmaColors,
    private val width: androidx.compose.runtime.State<Float>,
) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(R.drawable.ic_settings),
            contentDescription = stringResource(R.string.colors_loading),
            modifier = Modifier
                .size((24 * width.value).dp)
                .alpha(width.value),
            tint = state.textSecondary,
        )
    }
}
