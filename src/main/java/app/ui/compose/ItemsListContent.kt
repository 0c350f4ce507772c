/*
 * Builds the content for each index of a lazy list of library cards. Each card is drawn and marked
 * selected when its index matches selectedIndex. Tapping it passes the card to onCardClick, and
 * its menu gets an action built from onItemAction and menuVisible.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.search2.BuilderAction
import app.util.clickableItem

fun ItemsListContent(
    cards: List<String>,
    onCardClick: BuilderAction,
    style: CardStyle,
    itemWidth: Float,
    contentPadding: C.F_2,
    onItemAction: BuilderAction,
    selectedIndex: State<Int>,
    menuVisible: MutableState<Boolean>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val card = cards[index]
    val selected = selectedIndex.value == index
    val remembered = remember(onCardClick, card) {
        // Kind 0 passes this card to onCardClick. Keying on the card keeps the same callback
        // across recompositions until the card or the handler changes.
        CardActionLambda(0, onCardClick, card)
    }
    val modifier = Modifier.clickableItem(remembered)
    val onAction = remember(onItemAction) {
        // The key is only onItemAction, so a new menuVisible object alone keeps the action built
        // earlier.
        MultiActionLambda3(1, onItemAction, menuVisible)
    }
    DrawLibraryItem(card, style, selected, itemWidth, contentPadding, onAction, modifier)
}
