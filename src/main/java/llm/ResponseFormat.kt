/*
 * Asks for a reply format by its type, with an optional schema.
 */
package llm

data class ResponseFormat(val type: String, val jsonSchema: JsonSchemaFormat?)
