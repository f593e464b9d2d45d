/*
 * Forwards every ListIterator read and move to the wrapped iterator. The wrapper keeps no position
 * of its own, so moving it moves the delegate. It offers no set, add or remove.
 */
package collections.readonly

class ReadOnlyListIterator<E>(
    private val delegate: ListIterator<E>
) : ListIterator<E> {
    
    override fun hasNext(): Boolean = this.delegate.hasNext()

    override fun hasPrevious(): Boolean = this.delegate.hasPrevious()

    override fun next(): E = this.delegate.next()

    override fun nextIndex(): Int = this.delegate.nextIndex()

    override fun previous(): E = this.delegate.previous()

    override fun previousIndex(): Int = this.delegate.previousIndex()
}
