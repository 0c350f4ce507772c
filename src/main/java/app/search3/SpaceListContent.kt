/*
 * Item content lambda: for the given index it draws a row whose title comes from SpaceItemLambda
 * and whose trailing content comes from SelectionMarkLambda(1, item, selected). The click modifier
 * gets enabled false for the item identical to selected; every other item runs a SelectSpaceAction
 * that is rebuilt only when the item tests changed.
 */
package app.search3

import app.browser.ui.SelectionMarkLambda

class SpaceListContent(
    val items: List<*>,
    val selected: SpaceItem?
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, indexValue: Any?, composerValue: Any?, changedValue: Any?): Any? {
        val itemScope = scope as E.d_2?
        val index = (indexValue as Number).toInt()
        val composer = composerValue as X.k_2
        val changed = (changedValue as Number).toInt()
        // Bits 4 or 2 come from the scope test only when changed bits 6 are clear, and bits 32 or
        // 16 come from the index test only when bits 0x30 are clear.
        val dirty = if ((changed and 6) == 0) {
            (if (composer.J(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        // Skips when the result masked with 0x93 is 146, meaning bits 0x80, 0x10 and 0x02 are set
        // and 0x01 is clear. Example: changed 0x80 with scope and index tested unchanged gives
        // 0x80 or 2 or 16, which is 146.
        if (((if ((changed and 0x30) == 0) dirty or (if (composer.h(index)) 32 else 16) else dirty) and 0x93) == 146 &&
            composer.t()
        ) {
            composer.w()
        } else {
            // index must lie within items and the element must be a SpaceItem, or this throws.
            val item = items[index] as SpaceItem
            composer.K(-188322622)
            val modifier = j0.i.a_2.a
            // This compares references, not equals: a SpaceItem equal to selected but a different
            // object stays enabled.
            val enabled = item !== selected
            composer.K(409569025)
            val itemChanged = composer.J(item)
            var selectAction = composer.f()
            if (itemChanged || selectAction === X.k_2.a_2.a) {
                selectAction = SelectSpaceAction(item, 0)
                composer.B(selectAction)
            }
            val onSelect = selectAction as () -> Unit
            composer.A()
            val clickModifier = androidx.compose.foundation.f_2.c(modifier, enabled, null, onSelect, 6)
            U.n1_2.a(f0.d_2.c(755988844, SpaceItemLambda(item), composer), clickModifier, null, null, null,
                f0.d_2.c(-1649735289, SelectionMarkLambda(1, item, selected), composer), null, 0.0f, 0.0f, composer, 196614,
                476)
            composer.A()
        }
        return Unit
    }
}
