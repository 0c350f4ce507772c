/*
 * Packs two kinds of lambda into one class. Kind 0 runs a BuildStep on a builder with three stored
 * arguments. Kind 1 fills a lazy list with search history rows.
 */
package app.search2

import androidx.compose.foundation.lazy.LazyListScope
import app.ui.compose.SearchHistoryItem

class BuilderRowLambda private constructor(
    val kind: Int,
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : (Any?) -> Any? {

    /**
     * Kind 0 keeps the step in target.
     */
    constructor(step: BuildStep, first: Any?, second: Any?, third: Any?) :
        this(0, step, first, second, third)

    /**
     * Kind 1 stores its values in shuffled slots: target holds the deleted set, first holds the
     * items, second holds onDelete and third holds onSearch. invoke must read them back in that
     * same layout.
     */
    constructor(
        items: List<*>,
        deleted: Set<*>,
        onDelete: Function1<*, *>,
        onSearch: Function1<*, *>,
    ) : this(1, deleted, items, onDelete, onSearch)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val step = target as BuildStep
                val builder = value as Builder<*>
                // The step's result is returned unchanged.
                return step.run(builder, first, second, third)
            }
            else -> {
                val scope = value as LazyListScope
                val items = first as List<SuggestionItem>
                val deleted = target as Set<String>
                val onDelete = second as (String) -> Unit
                val onSearch = third as (String) -> Unit
                // Rows are indexed by position; a deleted row stays in the list and is hidden.
                scope.items(items.size) { index ->
                    SearchHistoryItem(items[index], items[index].url in deleted, onDelete, onSearch)
                }
                return Unit
            }
        }
    }
}
