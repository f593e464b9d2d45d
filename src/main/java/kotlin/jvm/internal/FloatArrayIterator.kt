/*
 * Reads a FloatArray one element per nextFloat call, from first to last.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException
import kotlin.collections.FloatIterator

private class FloatArrayIterator(private val array: FloatArray) : FloatIterator() {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun nextFloat(): Float {
        try {
            return array[index++]
        }
        catch (e: ArrayIndexOutOfBoundsException) {
            // Rolls back the increment from the failed read, so repeated calls past the end keep
            // throwing without index drifting.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
