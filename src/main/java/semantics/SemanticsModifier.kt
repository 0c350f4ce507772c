/*
 * Equality follows configuration, which compares by reference because SemanticsConfiguration does
 * not override equals.
 */
package semantics

import S1.p_2

internal data class SemanticsModifier(
    val configuration: SemanticsConfiguration
) : p_2.b_2
