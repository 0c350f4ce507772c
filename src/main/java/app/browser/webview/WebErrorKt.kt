/*
 * Draws what replaces the web content when loading fails. WebErrorView chooses between two looks.
 * A BlankPageError gets only WebErrorBackground's top-to-bottom gradient. Every other error gets a
 * centered column with an image, a heading and a message. The message is the error's errorCode
 * string resource; failing that, an HttpError's status code formatted into a generic server-error
 * string; failing both, empty.
 */
package app.browser.webview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import app.ui.compose.LocalBrowserColors
import company.thebrowser.arc.R

/**
 * The Spacer exists only to paint the gradient over whatever area the caller's modifier gives it.
 */
@Composable
fun WebErrorBackground(modifier: Modifier) {
    val figma = LocalBrowserColors.current
    Spacer(
        modifier = modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        figma.browseForMeContainerTop,
                        figma.browseForMeContainerBottom,
                    ),
                )
            ),
    )
}

@Composable
fun WebErrorView(webError: WebError, modifier: Modifier = Modifier) {
    val figma = LocalBrowserColors.current
    // This error type shows only the gradient background instead of an error message
    if (webError is BlankPageError) {
        WebErrorBackground(modifier)
        return
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(figma.errorCard, RectangleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is fixed at 160 dp wide, and its height keeps the drawable's aspect ratio. An
        // intrinsic size of 200 by 100 gives 160 by 80 dp.
        val img = painterResource(R.drawable.block)
        val displayWidth = 160.dp
        Image(
            img,
            contentDescription = null,
            Modifier.size(displayWidth, displayWidth * img.intrinsicSize.height / img.intrinsicSize.width),
        )
        Spacer(Modifier.height(80.dp))
        Text(
            stringResource(R.string.error_heading),
            color = figma.textTertiary,
            style = MaterialTheme.typography.headlineMedium,
        )
        Spacer(Modifier.height(24.dp))
        // For example, HttpError(503) has a null errorCode, so the text is the server-error string
        // formatted with 503. SummarizeServiceError uses its own resource instead.
        Text(
            webError.errorCode
                ?.let { e -> stringResource(id = e) }
                ?: (webError as? HttpError)?.code?.let { code ->
                    stringResource(R.string.error_unknown_server_error, code)
                }
                ?: "",
            Modifier.padding(horizontal = 44.dp),
            color = figma.textTertiary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
