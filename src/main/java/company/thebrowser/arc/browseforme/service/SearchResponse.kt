/*
 * Holds one Browse for Me answer parsed from the model's JSON; every field is nullable, so a
 * partly streamed answer can still be read.
 */
package company.thebrowser.arc.browseforme.service

/** A Browse for Me answer in the shape of PromptSchema.responseSchema. */
data class SearchResponse(
    val inferredQuestion: String?,
    val prohibited: Boolean?,
    val title: String?,
    val imageSearchQuery: String?,
    val answer: Section?,
    val headings: List<String>?,
    val sections: List<Section>?,
) {
    data class Section(
        val heading: String?,
        val emojiBullets: List<String>?,
        val citedSubstring: String?,
        val properEntities: List<String>?,
    )
}
