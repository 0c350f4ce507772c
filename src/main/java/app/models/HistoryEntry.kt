/*
 * Sorts the given history matches into lists by each value: one for non-null values, one for Array
 * values and one for CharSequence values. The numbered int lists are built with a filter that
 * rejects every item.
 */
package app.models

class HistoryEntry(values: List<HistoryMatch<*>>) {
    val nonNullItems: List<HistoryMatch<*>> = values.filter { it.value != null }
    // These lists never match any item and always stay empty.
    val firstIntValues: List<HistoryMatch<*>> = values.filter { false }
    val secondIntValues: List<HistoryMatch<*>> = values.filter { false }
    val thirdIntValues: List<HistoryMatch<*>> = values.filter { false }
    val fourthIntValues: List<HistoryMatch<*>> = values.filter { false }
    val arrayItems: List<HistoryMatch<*>> = values.filter { it.value is Array<*> }
    val fifthIntValues: List<HistoryMatch<*>> = values.filter { false }
    val sixthIntValues: List<HistoryMatch<*>> = values.filter { false }
    val charSequenceItems: List<HistoryMatch<*>> = values.filter { it.value is CharSequence }
}
