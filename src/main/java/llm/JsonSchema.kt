/*
 * Describes one JSON Schema node, which nests itself for object properties and array items.
 */
package llm

data class JsonSchema(
    val type: String,
    val properties: Map<String, JsonSchema>? = null,
    val items: JsonSchema? = null,
    val required: List<String>? = null,
    val additionalProperties: Boolean? = null,
)
