/*
 * Holds nullable text; E returns that text and x0 returns this wrapper itself.
 */
package ui.layout

class StringNodeWrapper() : H0.U_2, F0.A_2, j0.i.c_2() {
    @JvmField
    var text: String? = null

    override fun E(): Any? = this.text

    override fun x0(
        density: c1.d_2,
        existing: Any?
    ): Any? {
        return this
    }
}
