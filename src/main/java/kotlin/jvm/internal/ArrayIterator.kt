package kotlin.jvm.internal

import java.util.NoSuchElementException

/**
 * Given an array, returns an iterator over the elements of that array.
 */
private class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        }
        catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so index stays at size, then rethrow as NoSuchElementException as
            // Iterator requires.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
