/*
 * Has no state: all instances are equal and hash to 0.
 */
package app.models

class JsonString {
    override fun equals(other: Any?): Boolean = other is JsonString

    override fun hashCode(): Int = 0

    override fun toString(): String = "JsonString(jsonString=null)"
}
