package response

/** The summary's `Response` schema that the prompt asks for (WebpageSummaryFactory). */
data class SummaryResponse(
    val blocked: Boolean?,
    val headline: String?,
    val details: List<Detail>?,
) {
    data class Detail(val icon: String?, val label: String?, val info: String?)
}
