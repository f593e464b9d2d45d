/*
 * Sorts items in ascending order of the selected key, and null keys come first.
 */
package util.compare

import java.util.Comparator

class SelectorAscendingComparator<T>(private val selector: (T) -> Comparable<*>?) : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(selector(a), selector(b))
}
