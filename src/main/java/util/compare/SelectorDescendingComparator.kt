/*
 * Swaps the arguments to sort in descending order, so null keys come last.
 */
package util.compare

import java.util.Comparator

class SelectorDescendingComparator<T>(private val selector: (T) -> Comparable<*>?) : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(selector(b), selector(a))
}
