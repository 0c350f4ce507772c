package app.session

/** Where a Browse for Me load failed, as reported to analytics. */
enum class FailurePoint(val label: String) {
    SEARCH("search"),
    LLM("llm"),
}
