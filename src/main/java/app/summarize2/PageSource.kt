/*
 * Gives each page url an observable stream of its current summary state.
 */
package app.summarize2

import kotlinx.coroutines.flow.StateFlow
import pagestate.PageState

interface PageSource {
    fun pageFlow(url: String): StateFlow<PageState>
}
