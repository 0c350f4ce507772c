/*
 * Sealed event type for the onboarding flow; FlowCompleted is a data-free singleton, so all
 * emissions compare equal.
 */
package onboarding

sealed class OnboardingEvent {

    data object FlowCompleted : OnboardingEvent()

}
