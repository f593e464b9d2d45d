/*
 * Yields each byte of the array in order as a primitive byte, advancing index by one per call.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException
import kotlin.collections.ByteIterator

private class ByteArrayIterator(private val array: ByteArray) : ByteIterator() {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun nextByte(): Byte {
        try {
            return array[index++]
        }
        catch (e: ArrayIndexOutOfBoundsException) {
            // index was already moved past the end, and stepping it back keeps hasNext false.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
