/*
 * Singleton no-argument function that returns null on every call.
 */
package semantics

object NullSupplier : Function0<Any?> {
    override fun invoke(): Nothing? {
        return null
    }
}
