/*
 * Iterates a CharArray's characters in index order. hasNext turns false once index reaches the
 * array size, so an empty array yields nothing.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException
import kotlin.collections.CharIterator

private class CharArrayIterator(private val array: CharArray) : CharIterator() {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun nextChar(): Char {
        try {
            return array[index++]
        }
        catch (e: ArrayIndexOutOfBoundsException) {
            // Restores index after an out-of-range read, then rethrows the error as
            // NoSuchElementException.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
