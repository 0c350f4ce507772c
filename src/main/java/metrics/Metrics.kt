package metrics

/** Summary metrics; a failure is reported with its reason's key. */
class Metrics {
    enum class FailureReason(val key: String) {
        HTML_CONTENT_TOO_SHORT("html_content_too_short"),
        LLM_RESPONSE_BLOCKED("llm_response_blocked"),
        LLM_NOT_ENOUGH_DETAILS("llm_not_enough_details"),
        UNKNOWN("unknown"),
    }
}
