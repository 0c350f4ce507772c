/*
 * Has no state: all instances are equal and hash to 0.
 */
package app.models

class Url {
    override fun equals(other: Any?): Boolean = other is Url

    override fun hashCode(): Int = 0

    override fun toString(): String = "Url(url=null)"
}
