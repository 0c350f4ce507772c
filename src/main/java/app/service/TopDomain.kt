/*
 * Ranked domain entry. Equality and the custom hashCode both use domain, rank and title.
 */
package app.service

data class TopDomain(
    val domain: String,
    val rank: Int,
    val title: String,
) {
    override fun hashCode(): Int = (domain.hashCode() * 31 + title.hashCode()) * 31 + rank.hashCode()

    override fun toString(): String = "TopDomain(domain=$domain, title=$title, rank=$rank)"
}
