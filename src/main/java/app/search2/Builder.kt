/*
 * Declares a single-method contract that produces a value of type R.
 */
package app.search2

interface Builder<R> {
    fun build(): R
}
