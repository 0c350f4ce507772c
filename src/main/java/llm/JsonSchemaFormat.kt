/*
 * Wraps the JSON schema that a structured reply must follow.
 */
package llm

data class JsonSchemaFormat(val schema: JsonSchema)
