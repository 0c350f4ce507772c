/*
 * Holds the pieces that tell the model what shape of report to produce. Each one-line prompt
 * fragment gives a field name, its type and what to write in it, and a response format constrains
 * the reply to matching JSON. A report is a title, an image search query, an answer section,
 * headings and further sections, and each section holds a heading and bullet strings. trimIndent
 * strips the raw strings' shared indentation and their blank first and last lines, so each
 * fragment is a bare line.
 */
package company.thebrowser.arc.browseforme.service

import llm.JsonSchema
import llm.JsonSchemaFormat
import llm.ResponseFormat

internal object PromptSchema {
    /**
     * Asks for a short topic title, or the answer itself when the query is a question with a
     * specific answer.
     */
    val titlePrompt = """
        title: string // name of topic, e.g. "How to Cook Cauliflower", "Why is Goya famous?" or "China has more people than the US." If the query was a specifically-answerable question, answer it."
        """
        .trimIndent()

    val imageQueryPrompt = """
        imageSearchQuery: string // SPECIFIC 8 word image query to accompany the report
    """.trimIndent()

    /**
     * Section names the object shape given by the answer entry in responseSchema.
     */
    val answerPrompt = """
        answer: Section // 1st part of doc: directly answer the inferred question, list examples, or say you don't know. Write at least a few sentences. The title of the document should be short but the answer underneath should be in-depth.
    """.trimIndent()

    /**
     * string[3] asks for three headings only in the prompt text; the schema's headings array sets
     * no length.
     */
    val headingsPrompt = """
        headings: string[3] // 2nd part: headings for 3 additional sections of your report, each 1-2 words. You can provide more detail on an item you talked about in `answer`, provide background knowledge, add a related list or timeline (plot points for a book, career for a person). Write a few sentences at least for each and go into more detail than you did in your answer.
    """.trimIndent()

    /**
     * Sections are requested one per heading; in responseSchema they arrive as an array of section
     * objects, each carrying its own heading.
     */
    val sectionsPrompt = """
        sections: [string: Section] // Fill out a section for each heading with 5-10 bullet points for each, always include a sentence or two with each bullet point.
    """.trimIndent()

    /**
     * Fixes the bullet format as emoji, then title, then detail, and forbids markdown marks such
     * as underscores around words.
     */
    val bulletsPrompt = """
        emojiBullets: string[]; // Detailed bullet points listing entities, steps, facts, or examples. As many as necessary, ideally 5+. Use format "[emoji] [title]: [detail]" E.g. "💸 Price: $499 for base model" or "1️⃣ Step 1: bring 2 cups water to boil". Do not insert any markdown formatting such as * or _ characters to highlight certain words. IMPORTANT: do not use underscore _ characters to surround words.
    """.trimIndent()

    /**
     * Field line for a section's own heading.
     */
    val headingPrompt = """
        heading: string; // The short heading for this section
    """.trimIndent()

    /**
     * A json_schema response format for the whole report. Every object lists all its properties as
     * required and sets additionalProperties to false, so a conforming reply has exactly these
     * keys and no others. The answer object and each entry of sections share one shape: heading,
     * emojiBullets, citedSubstring and properEntities, with the two arrays holding strings. The
     * top level also requires inferredQuestion as a string and prohibited as a boolean.
     */
    val responseSchema = ResponseFormat(
        type = "json_schema",
        jsonSchema = JsonSchemaFormat(
            schema = JsonSchema(
                type = "object",
                properties = mapOf(
                    "inferredQuestion" to JsonSchema(
                        type = "string"
                    ),
                    "prohibited" to JsonSchema(
                        type = "boolean"
                    ),
                    "title" to JsonSchema(
                        type = "string"
                    ),
                    "imageSearchQuery" to JsonSchema(
                        type = "string"
                    ),
                    "answer" to JsonSchema(
                        type = "object",
                        properties = mapOf(
                            "heading" to JsonSchema(
                                type = "string"
                            ),
                            "emojiBullets" to JsonSchema(
                                type = "array",
                                items = JsonSchema(
                                    type = "string"
                                )
                            ),
                            "citedSubstring" to JsonSchema(
                                type = "string"
                            ),
                            "properEntities" to JsonSchema(
                                type = "array",
                                items = JsonSchema(
                                    type = "string"
                                )
                            )
                        ),
                        required = listOf("heading", "emojiBullets", "citedSubstring", "properEntities"),
                        additionalProperties = false
                    ),
                    "headings" to JsonSchema(
                        type = "array",
                        items = JsonSchema(
                            type = "string"
                        )
                    ),
                    "sections" to JsonSchema(
                        type = "array",
                        items = JsonSchema(
                            type = "object",
                            properties = mapOf(
                                "heading" to JsonSchema(
                                    type = "string"
                                ),
                                "emojiBullets" to JsonSchema(
                                    type = "array",
                                    items = JsonSchema(
                                        type = "string"
                                    )
                                ),
                                "citedSubstring" to JsonSchema(
                                    type = "string"
                                ),
                                "properEntities" to JsonSchema(
                                    type = "array",
                                    items = JsonSchema(
                                        type = "string"
                                    )
                                )
                            ),
                            required = listOf("heading", "emojiBullets", "citedSubstring", "properEntities"),
                            additionalProperties = false
                        )
                    )
                ),
                required = listOf("inferredQuestion", "prohibited", "title", "imageSearchQuery", "answer", "headings", "sections"),
                additionalProperties = false
            )
        )
    )
}
