/*
 * Draws the suggestion icon inside an animated-visibility scope, without a content description.
 */
package app.dialog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import company.thebrowser.arc.R

/**
 * With FillHeight and TopCenter, the image scales to the height left after the 6 dp top padding
 * and sits centred horizontally. Only the top corners are rounded, so the bottom edge stays
 * square.
 */
val SuggestionIconContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_suggestion),
        contentDescription = null,
        modifier = Modifier
            .fillMaxHeight()
            .padding(start = 6.dp, top = 6.dp, end = 6.dp)
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
        alignment = Alignment.TopCenter,
        contentScale = ContentScale.FillHeight,
    )
}
