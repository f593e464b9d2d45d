/*
 * Steps through a DoubleArray from index 0, returning each element unboxed.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException
import kotlin.collections.DoubleIterator

private class DoubleArrayIterator(private val array: DoubleArray) : DoubleIterator() {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun nextDouble(): Double {
        try {
            return array[index++]
        }
        catch (e: ArrayIndexOutOfBoundsException) {
            // Calling nextDouble past the end leaves index unchanged and throws
            // NoSuchElementException carrying the array exception's message.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
