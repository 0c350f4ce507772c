package app.web

import androidx.compose.runtime.staticCompositionLocalOf
import app.navigation.Navigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** The store-review prompt as the snackbar host sees it. */
interface ReviewPromptTracker {
    /** Emits once each time the prompt should be shown. */
    val prompts: Flow<Unit>

    /** The shown prompt was dismissed without a review. */
    fun dismiss()
}

/**
 * The prompts that the search core's [Navigator] triggers (ReviewPromptCoroutine has already
 * stored the display date, which holds the next prompt back, so a dismissal needs nothing more).
 */
class NavigatorReviewPrompts(navigator: Navigator) : ReviewPromptTracker {
    override val prompts: Flow<Unit> = navigator.flow

    override fun dismiss() = Unit
}

/** The review prompt; with no provider, one that never shows. */
val LocalMotion = staticCompositionLocalOf<ReviewPromptTracker> {
    object : ReviewPromptTracker {
        override val prompts: Flow<Unit> = emptyFlow()

        override fun dismiss() = Unit
    }
}
