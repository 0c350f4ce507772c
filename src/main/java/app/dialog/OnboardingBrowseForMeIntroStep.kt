/*
 * Renders an onboarding screen with an intro line above a white card. The card holds an image, a
 * title, a disabled search bar and one suggestion chip per list entry, and a highlight rectangle
 * sits over them. Layout callbacks from the title and from the first chip write highlightOffset
 * and highlightSize, which then size and place BrowseForMeBox in the outer Box. Setting
 * clickedIndex from a chip callback starts a one-shot effect that drives chipAlpha from 1 to 0.
 * Everything reading resolvedChipAlpha fades out together before onBrowseForMeClicked receives the
 * index.
 */
package app.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.compose.ui.unit.sp
import company.thebrowser.arc.R
import onboarding.OnboardingHost.LocalOnboardingColors
import app.onboarding.OnboardingBottomBarText
import app.onboarding.OnboardingTextStyle
import app.ui.compose.LocalBrowserColors
import app.ui.compose.SearchBar
import app.ui.compose.showSuggestion
import onboarding2.B4MSuggestion

/**
 * Intro step for Browse for Me: a card with a mocked search field and
 * suggestion chips. Tapping a chip fades the content out and then
 * reports the tapped index through onBrowseForMeClicked.
 */
@Composable
fun OnboardingBrowseForMeIntroStep(
    suggestions: List<B4MSuggestion>,
    onBrowseForMeClicked: (Int) -> Unit,
) {
    // This is the onboarding palette, used for the text colours and the highlight fill.
    // browserColors styles the mocked search UI.
    val colors = LocalOnboardingColors.current
    val browserColors = LocalBrowserColors.current
    // This is needed to turn highlightSize, measured in pixels, into dp for Modifier.size.
    val density = LocalDensity.current

    // This position is in root coordinates but is applied with Modifier.offset inside the outer
    // Box. The rectangle lines up with its source only when that Box's origin matches the root's.
    var highlightOffset by remember { mutableStateOf(Offset.Zero) }
    // This stays IntSize.Zero until the first chip reports its size. While it is zero, the
    // highlight has no area and the title keeps overwriting highlightOffset.
    var highlightSize by remember { mutableStateOf(IntSize.Zero) }

    // Alpha fade-in for the title text
    val contentAlpha = remember { Animatable(0f) }
    // The effect is keyed on Unit, so the fade runs once when the step enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        contentAlpha.animateTo(1f, tween(600))
    }

    // Chip tap: jump to full alpha, fade out, then report the tapped index.
    // A negative value means no chip has been tapped yet.
    var clickedIndex by remember { mutableStateOf<Int?>(null) }
    // Starting at -1 tells "not tapped" apart from any real alpha in 0..1 without a separate flag.
    val chipAlpha = remember { Animatable(-1f) }
    // The effect below is keyed on Unit, so once it starts, a later change of clickedIndex does
    // not restart it. The index captured by the first launch is the one reported.
    clickedIndex?.let { idx ->
        LaunchedEffect(Unit) {
            // Snapping first makes the fade start from full opacity whatever value chipAlpha held,
            // including the -1 sentinel.
            chipAlpha.snapTo(1f)
            chipAlpha.animateTo(0f, tween(600))
            // This runs only after animateTo returns, when the 600 ms fade has finished. If the
            // effect leaves composition first, its coroutine is cancelled and the callback is
            // never reached.
            onBrowseForMeClicked(idx)
        }
    }
    // For example, before any tap chipAlpha is -1, so this gives 1, and during the fade it follows
    // chipAlpha down to 0. The intro text, the chip panel and the highlight read this value, so
    // only the card title gets contentAlpha's fade-in.
    val resolvedChipAlpha = if (chipAlpha.value < 0f) 1f else chipAlpha.value

    Box {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // This column is weighted, so it takes the height left after the card claims 65% of
            // the column. On a 1000 px column, that is about 350 px.
            Column(modifier = Modifier.weight(1f)) {
                // The spacers weighted 2 and 1 place the intro text two thirds of the way down the
                // free space above the card.
                Spacer(Modifier.weight(2f))

                // Three strings are joined here, and only the middle one is set in a different
                // font family.
                val introText = buildAnnotatedString {
                    append(stringResource(2131689682))
                    withStyle(SpanStyle(fontFamily = FontFamily(Font(2131230722)))) {
                        append(stringResource(2131689683))
                    }
                    append(stringResource(2131689681))
                }
                OnboardingBottomBarText(
                    text = introText,
                    style = OnboardingTextStyle.STYLE_3,
                    color = colors.textBlue,
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(resolvedChipAlpha),
                    textAlign = TextAlign.Center,
                )

                Spacer(Modifier.weight(1f))
            }

            // The card is 85% of the width and 65% of the outer column's height, with only its top
            // corners rounded.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth(0.85f)
                    .fillMaxHeight(0.65f)
                    .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                    .background(Color.White),
            ) {
                // The image is drawn first, so the title and the chip panel declared after it in
                // this Box are layered on top. Its 6 dp inset and 20 dp corners leave a white rim
                // inside the card's 24 dp corners.
                Image(
                    painter = painterResource(R.drawable.logoBrowseforme_blue),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 6.dp, top = 6.dp, end = 6.dp)
                        .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
                    contentScale = ContentScale.Crop,
                )

                Column(modifier = Modifier.fillMaxSize().padding(horizontal = 6.dp)) {
                    // Weights 3 and 2 split the card's free height above and below the title, and
                    // the chip panel takes its own height beneath.
                    Spacer(Modifier.weight(3f))

                    // Fades in with contentAlpha until a chip is tapped, then follows chipAlpha
                    // out. highlightOffset is written here only until the first chip reports its size,
                    // so the chip's position decides where the highlight box sits.
                    Text(
                        text = stringResource(2131689684),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .onGloballyPositioned { coordinates ->
                                if (highlightSize == IntSize.Zero) highlightOffset = coordinates.positionInRoot()
                            }
                            .alpha(if (chipAlpha.value < 0f) contentAlpha.value else chipAlpha.value),
                        color = colors.textBlue,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(2131230720)),
                        lineHeight = 24.sp,
                    )

                    Spacer(Modifier.weight(2f))

                    // ── Mocked search field and B4M suggestion chips ─────────────────
                    Column(
                        modifier = Modifier
                            .alpha(resolvedChipAlpha)
                            .background(
                                browserColors.background,
                                RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
                            ),
                    ) {
                        // With enabled = false, no-op callbacks and an empty TextFieldValue, the
                        // bar is a static mock that never holds a query.
                        SearchBar(
                            query = TextFieldValue(),
                            onQueryChange = {},
                            onSearch = {},
                            modifier = Modifier
                                .padding(horizontal = 12.dp, vertical = 16.dp)
                                .fillMaxWidth()
                                .background(browserColors.searchBarBackground, CircleShape),
                            enabled = false,
                            placeholder = {
                                Text(stringResource(2131689680), color = browserColors.searchBarContent)
                            },
                            leadingIcon = {
                                Icon(
                                    painterResource(2131165496),
                                    contentDescription = null,
                                    modifier = Modifier.padding(8.dp),
                                    tint = browserColors.searchBarContent,
                                )
                            },
                            trailingIcon = null,
                        )

                        // One chip is shown per suggestion in list order, and index is the value
                        // later passed to onBrowseForMeClicked. An empty list renders no chips,
                        // leaves highlightSize at zero and leaves nothing that sets clickedIndex.
                        suggestions.forEachIndexed { index, suggestion ->
                            showSuggestion(
                                query = "",
                                suggestion = suggestion.title,
                                onQueryChange = { clickedIndex = index },
                                showSuggestion = true,
                                autoFocus = index == 0,
                                // The first chip reports where the highlight box goes
                                onSuggestionClick = if (index == 0) {
                                    { coordinates ->
                                        highlightSize = coordinates.size
                                        // This overwrites the title's position. After this, the
                                        // title's callback stops writing because highlightSize is
                                        // no longer zero, unless the first chip measures as zero
                                        // size.
                                        highlightOffset = coordinates.positionInRoot()
                                    }
                                } else {
                                    {}
                                },
                            )
                        }
                    }
                }
            }
        }

        // Highlight drawn over the first suggestion chip
        BrowseForMeBox(
            Modifier
                .size(
                    with(density) { highlightSize.width.toDp() },
                    with(density) { highlightSize.height.toDp() },
                )
                .offset { highlightOffset.round() }
                .alpha(resolvedChipAlpha),
        )
    }
}

/**
 * Draws a plain filled rectangle over whatever area the caller's modifier gives it. It holds no
 * state and no child content.
 */
@Composable
fun BrowseForMeBox(
    modifier: Modifier,
) {
    // The rect fills the modifier's size. With a zero size from highlightSize, it draws nothing.
    val colors = LocalOnboardingColors.current
    // drawBehind paints within the Box's measured bounds, so its size, placement and alpha all
    // come from the modifier passed in.
    Box(
        modifier = modifier.drawBehind { drawRect(colors.bgBrowseForMeIntroBottomBar) },
    )
}
