package ai

import com.launchdarkly.sdk.android.LDClient
import di.Dependencies
import onboarding2.OnboardingTopics

/** The services' dependencies, built from the app's LaunchDarkly client. */
class VertexGenerator(ldClient: LDClient) : Dependencies {
    override val featureFlags = Dependencies.FeatureFlags(ldClient)

    /** The Browse for Me queries that onboarding suggests, which the sheet offers until a first search. */
    fun suggestions(): List<String> = listOf(
        OnboardingTopics.vegetarianDinnerIdeas,
        OnboardingTopics.whoAreTheBeatles,
        OnboardingTopics.paellaVsRisotto,
        OnboardingTopics.thingsToDoInParis,
        OnboardingTopics.romanticShakespeareanReply,
    ).map { it.query }
}
