/*
 * Value type for one project's license details, compared by all four fields.
 */
package app.search3

data class LicenseEntry(
    val name: String,
    val license: String,
    val url: String,
    val filename: String
) {
    /**
     * Prints under the prefix License rather than the class name.
     */
    override fun toString(): String =
        "License(name=$name, license=$license, url=$url, filename=$filename)"
}
