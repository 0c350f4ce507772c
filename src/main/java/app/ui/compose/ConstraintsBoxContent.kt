/*
 * Lays out a snapping horizontal card carousel inside BoxWithConstraints whose card size, spacing
 * and padding follow a progress fraction read from progressState. The snap provider, derived
 * selected index, effect lambdas, feedback flag and visibility state are each kept in a keyed
 * replace group and rebuilt only when their inputs change. Effects restart on a new selected
 * index, title or list state. Crossing half progress gives feedback, and a bottom action fades in
 * once the remembered visible state is true, progress is exactly zero and there are messages.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import app.layout.PaddingMath
import app.lists.ListStateCalculation
import app.search2.DeferredAction
import app.search2.BuilderAction
import app.ui.util.onTap
import app.ui.util.performFeedback
import kotlinx.coroutines.CoroutineScope

class ConstraintsBoxContent(
    private val snackbarAction: BuilderAction,
    private val messages: List<String>,
    private val title: String?,
    private val data: DeferredAction,
    private val progressState: BrowseController,
    private val padding: PaddingValues,
    private val modifier: Modifier,
    private val onDismissAction: BuilderAction,
    private val onActionClick: BuilderAction,
    private val actionContent: DeferredAction
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {
    /**
     * Each call reads progress, derives sizes from the box constraints and insets, then emits the
     * blur background, the list and the action; the effects for index and title run even when no
     * height is left.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        scope: BoxWithConstraintsScope,
        composer: Composer,
        changed: Int
    ) {
        // Skip when the scope is unchanged and the composer allows skipping
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val density = composer.consume(LocalDensity)
        val listState = rememberLazyListState(composer)

        composer.startReplaceGroup(-1810199936)
        var snapProviderValue = composer.rememberedValue()
        // The snap provider centers items and is rebuilt whenever a different list state arrives.
        if (composer.changed(listState) || snapProviderValue === Composer.Empty) {
            snapProviderValue = SnapLayoutInfoProvider(listState, SnapPosition.Center)
            composer.updateRememberedValue(snapProviderValue)
        }
        val snapProvider = snapProviderValue as SnapLayoutInfoProvider
        composer.endReplaceGroup()
        val flingBehavior = rememberSnapFlingBehavior(snapProvider, composer)

        composer.startReplaceGroup(-1810194490)
        var selectedIndexValue = composer.rememberedValue()
        // Built only once; derivedStateOf recomputes the index only when the list values it reads
        // change, and reading value below makes this composition recompose on each new index.
        if (selectedIndexValue === Composer.Empty) {
            selectedIndexValue = derivedStateOf(ListStateCalculation(listState, 3))
            composer.updateRememberedValue(selectedIndexValue)
        }
        val selectedIndex = selectedIndexValue as State<Int>
        composer.endReplaceGroup()
        val index = selectedIndex.value

        composer.startReplaceGroup(-1810189859)
        var indexEffectValue = composer.rememberedValue()
        // The non-short-circuit or runs every changed call, so each slot comparison is recorded on
        // every pass; the || only skips the Empty check.
        if (composer.changed(snackbarAction) or composer.changedInstance(messages) || indexEffectValue === Composer.Empty) {
            indexEffectValue = SelectedIndexEffect(snackbarAction, messages, selectedIndex, null)
            composer.updateRememberedValue(indexEffectValue)
        }
        val indexEffect = indexEffectValue as suspend CoroutineScope.() -> Unit
        composer.endReplaceGroup()
        // Relaunches the index effect whenever the selected index or the rebuilt effect lambda
        // changes.
        LaunchedEffect(index, indexEffect, composer)

        // The outer group keeps the slot layout stable whether or not the title branch runs.
        composer.startReplaceGroup(-1810187053)
        if (title != null) {
            composer.startReplaceGroup(-1810185172)
            var titleEffectValue = composer.rememberedValue()
            if (composer.changedInstance(messages) or composer.changed(title) or composer.changed(listState) or
                composer.changed(data) || titleEffectValue === Composer.Empty
            ) {
                titleEffectValue = TitleScrollEffect(messages, title, listState, data, selectedIndex, null)
                composer.updateRememberedValue(titleEffectValue)
            }
            val titleEffect = titleEffectValue as suspend CoroutineScope.() -> Unit
            composer.endReplaceGroup()
            // A new title or a rebuilt lambda cancels the running scroll effect and starts a fresh
            // one.
            LaunchedEffect(title, titleEffect, composer)
        }
        composer.endReplaceGroup()

        val fraction = progressState.progress.value
        // Progress 0 gives cards 68% of the box and alpha 0.5, and progress 1 gives full size and
        // alpha 0; with a 400dp wide box at progress 0, cards are 272dp wide.
        val scale = lerp(0.68f, 1f, fraction)
        val topInset = padding.calculateTopPadding()
        val bottomInset = padding.calculateBottomPadding()
        val maxWidth = scope.maxWidth
        // Example: 800dp tall with a 24dp top inset and a 48dp bottom inset leaves 728dp, so at
        // scale 0.68 cards are about 495dp tall.
        val availableHeight = scope.maxHeight - topInset - bottomInset
        val cardWidth = maxWidth * scale
        val cardHeight = scale * availableHeight
        val alpha = lerp(0.5f, 0f, fraction)
        // A negative height means the insets exceed the box, and then no background, list or
        // action is emitted.
        if (availableHeight >= 0.dp) {
            // Centers the card: with the numbers above, this gives 64dp on each side, a 116.5dp
            // offset and a top padding of 48 × 0.5 + 116.5 = 140.5dp.
            val horizontalPadding = (maxWidth - cardWidth) / 2
            val verticalOffset = (availableHeight - cardHeight) / 2
            val contentPadding = PaddingValues(
                horizontalPadding,
                bottomInset * alpha + verticalOffset,
                horizontalPadding,
                PaddingMath.offset(1f, alpha, bottomInset, verticalOffset)
            )
            // Half the card width in pixels is handed to the scroll effect and is one of its
            // rebuild keys.
            val halfCardWidthPx = with(density) { (cardWidth / 2).toPx() }
            val itemSpacing = lerp(8f, 0f, fraction).dp
            // Spacing shrinks from 8dp to 0, and the bottom padding scales it by the card aspect,
            // e.g. 495/272 × 8 × 2 + 3 ≈ 32dp at progress 0.
            val itemPadding = PaddingValues(
                start = itemSpacing,
                end = itemSpacing,
                bottom = cardHeight / cardWidth * itemSpacing * 2 + 3.dp
            )
            BlurBackground(modifier, composer = composer)
            val view = composer.consume(LocalView)

            composer.startReplaceGroup(-1810111848)
            var scrollEffectValue = composer.rememberedValue()
            if (composer.changed(listState) or composer.changed(halfCardWidthPx) or
                composer.changedInstance(view) || scrollEffectValue === Composer.Empty
            ) {
                scrollEffectValue = ListScrollEffect(listState, halfCardWidthPx, view, null)
                composer.updateRememberedValue(scrollEffectValue)
            }
            val scrollEffect = scrollEffectValue as suspend CoroutineScope.() -> Unit
            composer.endReplaceGroup()
            // Restarts when the list state or the rebuilt lambda changes, so a new card width or
            // view relaunches it.
            LaunchedEffect(listState, scrollEffect, composer)

            composer.startReplaceGroup(-1810100369)
            var lastExpandedValue = composer.rememberedValue()
            if (lastExpandedValue === Composer.Empty) {
                // A plain array, not state, so updating it never triggers recomposition; seeding
                // it with the current side means the first composition gives no feedback, and
                // exactly 0.5 counts as not expanded.
                lastExpandedValue = booleanArrayOf(fraction > 0.5f)
                composer.updateRememberedValue(lastExpandedValue)
            }
            val lastExpanded = lastExpandedValue as BooleanArray
            composer.endReplaceGroup()
            // Give feedback whenever the progress crosses the halfway point
            val expanded = fraction > 0.5f
            if (expanded != lastExpanded[0]) {
                performFeedback(view)
                lastExpanded[0] = expanded
            }

            composer.startReplaceGroup(-1810091811)
            var visibleValue = composer.rememberedValue()
            if (visibleValue === Composer.Empty) {
                // Starts false and is passed only to the card content, so the action below stays
                // hidden until that content sets it.
                visibleValue = mutableStateOf(false)
                composer.updateRememberedValue(visibleValue)
            }
            val visible = visibleValue as MutableState<Boolean>
            composer.endReplaceGroup()

            composer.startReplaceGroup(-1810086102)
            var tapActionValue = composer.rememberedValue()
            if (composer.changedInstance(messages) or composer.changed(onDismissAction) || tapActionValue === Composer.Empty) {
                tapActionValue = MessageListAction(1, messages, onDismissAction)
                composer.updateRememberedValue(tapActionValue)
            }
            val tapAction = tapActionValue as () -> Unit
            composer.endReplaceGroup()
            val listModifier = Modifier.onTap(tapAction, composer)

            composer.startReplaceGroup(-1810078192)
            var rowContentValue = composer.rememberedValue()
            // topInset is compared by its float value; any change here rebuilds the item content
            // lambda given to the LazyRow.
            if (composer.changedInstance(messages) or composer.changed(onDismissAction) or
                composer.changed(progressState) or composer.changed(topInset.value) or
                composer.changed(itemPadding) or composer.changed(onActionClick) ||
                rowContentValue === Composer.Empty
            ) {
                rowContentValue = CardListContent(
                    messages, onDismissAction, progressState, topInset, itemPadding,
                    onActionClick, selectedIndex, visible
                )
                composer.updateRememberedValue(rowContentValue)
            }
            val rowContent = rowContentValue as LazyListScope.() -> Unit
            composer.endReplaceGroup()
            LazyRow(
                listModifier,
                listState,
                contentPadding,
                true,
                verticalAlignment = Alignment.CenterVertically,
                flingBehavior = flingBehavior,
                content = rowContent,
                composer = composer,
                changed = 199680
            )

            // Progress must be exactly zero, not just near it, for the action to show.
            val showAction = visible.value && progressState.progress.value == 0f && messages.isNotEmpty()
            // Aligned bottom center through the box scope, inside the given padding plus 16dp,
            // fading in and out.
            AnimatedVisibility(
                showAction,
                scope.run { Modifier.align(Alignment.BottomCenter) }
                    .padding(padding)
                    .padding(bottom = 16.dp),
                fadeIn(),
                fadeOut(),
                content = rememberComposableLambda(
                    -1596423431,
                    true,
                    ActionVisibilityContent(actionContent),
                    composer
                ),
                composer = composer,
                changed = 200064
            )
        }
    }
}
