/*
 * Returns IntArray elements in order as primitive ints. For an array of size 3, three nextInt
 * calls succeed and the fourth throws.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException
import kotlin.collections.IntIterator

private class IntArrayIterator(private val array: IntArray) : IntIterator() {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun nextInt(): Int {

        try {
            return array[index++]
        }
        catch (e: ArrayIndexOutOfBoundsException) {
            // Without this decrement, index would move beyond array.size after a failed call.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
