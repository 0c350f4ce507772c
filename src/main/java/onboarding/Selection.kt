package onboarding

/** What a call to action picked: go on to the next step, or the default browser role was granted. */
enum class Selection {
    NEXT,
    SET_DEFAULT,
}
