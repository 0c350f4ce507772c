package onboarding

/**
 * The onboarding steps in the order they are shown. position is (completed steps, step dots): the
 * bottom bar fills the first `first` of `second` dots; Landing shows no dots.
 */
enum class OnboardingStep {
    Landing,
    MeetArc,
    BrowseForMeIntro,
    BrowseForMeResult,
    EnableAdBlock,
    SetDefaultBrowser;

    val position: Pair<Int, Int>
        get() = ordinal to entries.size - 1
}
