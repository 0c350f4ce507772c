/*
 * Sorts strings longest first, because swapping the operands makes compareValues give descending
 * length order.
 */
package app.browser.ui

class LengthDescComparator<T> : Comparator<Any?> {
    override fun compare(
        a: Any?,
        b: Any?,
    ): Int {
        val left = (b as String).length
        val right = (a as String).length
        return compareValues(left, right)
    }
}
