/*
 * Presents an enum constant array as a List, and answers membership and index lookups by ordinal
 * instead of scanning.
 */
package app.enums

import java.io.Serializable

@SinceKotlin("1.8")
internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries.get(index)
    }

    override fun contains(element: T): Boolean {
        // Note: this uses identity equals
        return entries.getOrNull(element.ordinal) === element
    }

    /**
     * Checks only the slot at the element's ordinal, so the result is either that ordinal or -1.
     * This relies on the array being in ordinal order.
     */
    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)
}
