package app.summarize2

import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.compose.StartupAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pagestate.PageState

object CacheHolder {
    val cache = staticCompositionLocalOf { StartupAction(1).invoke() as PageSource }

    // Returns a fresh idle state for every url without loading anything.
    class ImmediatePageSource : PageSource {
        // Each call builds a new flow, so two calls for the same url never share state.
        override fun pageFlow(url: String): StateFlow<PageState> =
            MutableStateFlow(PageState(url, null, false, false))
    }
}
