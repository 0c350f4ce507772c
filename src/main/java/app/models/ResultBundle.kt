package app.models

/** The stored Browse for Me answer bundled for an onboarding example. */
data class ResultBundle(val query: String)
