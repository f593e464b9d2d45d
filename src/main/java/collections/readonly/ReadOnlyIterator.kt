/*
 * Forwards hasNext and next to the wrapped iterator, so callers cannot cast it back to a mutable
 * iterator.
 */
package collections.readonly

class ReadOnlyIterator<E>(
    private val delegate: Iterator<E>
) : Iterator<E> {
    override fun hasNext(): Boolean = this.delegate.hasNext()

    override fun next(): E = this.delegate.next()
}
