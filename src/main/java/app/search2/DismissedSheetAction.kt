/*
 * Resets state when the sheet is dismissed: it stops waiting for a draft, hides the sheet and
 * library, drops the active tab, then launches ReviewPromptCoroutine.
 */
package app.search2

import kotlinx.coroutines.launch

object DismissedSheetAction : (ArcViewBuilder) -> Unit {
    override fun invoke(builder: ArcViewBuilder) {
        builder.awaitingDraft = false
        builder.sheetVisible = false
        builder.activeTab = null
        builder.libraryVisible = false
        builder.lifecycleScope.launch { ReviewPromptCoroutine(builder)() }
    }
}
