package app.models

import app.browser.state.SearchPage

/** The stored Browse for Me answer bundled for an onboarding example: its query and, when stored, its page. */
data class ResultBundle(val query: String, val page: SearchPage? = null)
