package app.ui.layout

import app.ui.compose.Transition
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Hands each requested move to the layout through [transitions].
 */
class LayoutController(private val transitions: MutableSharedFlow<Transition>) {
    fun moveTo(transition: Transition) {
        transitions.tryEmit(transition)
    }
}
