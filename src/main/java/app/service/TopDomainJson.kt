package app.service

/**
 * Both fields are nullable, so consumers must handle a missing domain or site name.
 */
data class TopDomainJson(
    @i5.b_2("domain")
    var domain: String?,
    @i5.b_2("siteName")
    var siteName: String?
)
