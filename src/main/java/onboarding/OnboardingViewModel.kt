package onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import onboarding2.OnboardingTopics

/**
 * Holds the onboarding step and the Browse for Me examples; completion is sent once through
 * [events] and handled by OnboardingEffect.
 */
class OnboardingViewModel : ViewModel() {

    private val _state = MutableStateFlow(
        OnboardingState(
            step = OnboardingStep.Landing,
            b4mSuggestions = listOf(
                OnboardingTopics.vegetarianDinnerIdeas,
                OnboardingTopics.whoAreTheBeatles,
                OnboardingTopics.paellaVsRisotto,
                OnboardingTopics.thingsToDoInParis,
                OnboardingTopics.romanticShakespeareanReply,
            ),
            selectedB4MSuggestionIndex = 0,
        )
    )
    val state: StateFlow<OnboardingState> = _state.asStateFlow()

    val events = MutableSharedFlow<OnboardingEvent>()
    val effects: Flow<OnboardingEvent> get() = events
    val effectKey: Any get() = events

    fun onAction(action: OnboardingAction) {
        when (action) {
            is OnboardingAction.CtaClicked -> {
                if (action.selection == Selection.SET_DEFAULT) return onAction(OnboardingAction.Finish)
                action.selectedB4MSuggestionIndex?.let { index ->
                    _state.update { it.copy(selectedB4MSuggestionIndex = index) }
                }
                onClick()
            }
            OnboardingAction.Finish -> viewModelScope.launch { OnboardingReduceLambda(this@OnboardingViewModel)(this) }
        }
    }

    /** Moves on to the next step; next on the last step finishes the flow. */
    fun onClick() {
        val next = OnboardingStep.entries.getOrNull(_state.value.step.ordinal + 1)
        if (next == null) onAction(OnboardingAction.Finish) else _state.update { it.copy(step = next) }
    }

    /** A tapped Browse for Me example: its results are the next step. */
    fun onStepSelected(index: Int) = onAction(OnboardingAction.CtaClicked(selectedB4MSuggestionIndex = index))

    /** The role dialog returned, granted or not: onboarding ends. */
    fun onDefaultBrowserRoleResult() = onAction(OnboardingAction.Finish)
}
