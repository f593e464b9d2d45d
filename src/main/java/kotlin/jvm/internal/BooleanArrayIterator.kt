/*
 * Walks a BooleanArray front to back without boxing, and index is the next position to read.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException
import kotlin.collections.BooleanIterator

private class BooleanArrayIterator(private val array: BooleanArray) : BooleanIterator() {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun nextBoolean(): Boolean {
        try {
            return array[index++]
        }
        catch (e: ArrayIndexOutOfBoundsException) {
            // Reverts the post-increment so that a failed read leaves index at array.size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
