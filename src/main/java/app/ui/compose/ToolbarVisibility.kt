package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Whether the page's top bar is shown; hidden while the page goes back from a summary. */
class AddressBarState {
    val topBarVisible: MutableState<Boolean> = mutableStateOf(true)
}
