/*
 * Presents a map's entry set as a Set whose iterator hands out each entry wrapped in
 * ReadOnlyEntry. Membership checks go through containsEntry to the ReadOnlyCollection base, which
 * was built over the same delegate. Iteration reads the private entries reference directly. The
 * other Set members are inherited from the base.
 */
package collections.readonly

class ReadOnlyEntrySet<K, V>(
    delegate: Set<Map.Entry<K, V>>
) : ReadOnlyCollection<Map.Entry<K, V>>(delegate), Set<Map.Entry<K, V>> {
    
    private val entries: Set<Map.Entry<K, V>> = delegate

    /**
     * A lookup goes to the base class, so a ReadOnlyEntry built from an entry is compared through
     * the delegate's own contains.
     */
    override fun contains(element: Map.Entry<K, V>): Boolean {
        return containsEntry(element)
    }

    fun containsEntry(entry: Map.Entry<K, V>): Boolean {
        return super.contains(entry)
    }

    override fun iterator(): Iterator<Map.Entry<K, V>> {
        val iterator = entries.iterator()
        return EntryIterator(iterator)
    }

    // Wraps every entry handed out so that it cannot be modified.
    private class EntryIterator<K, V>(
        private val delegate: Iterator<Map.Entry<K, V>>
    ) : Iterator<Map.Entry<K, V>> {
        
        override fun next(): Map.Entry<K, V> {
            val next = delegate.next()
            return ReadOnlyEntry(next)
        }

        override fun hasNext(): Boolean = delegate.hasNext()
    }
}
