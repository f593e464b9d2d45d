/*
 * Map entry that forwards key and value to the wrapped entry and has no setter of its own.
 */
package collections.readonly

class ReadOnlyEntry<K, V>(
    private val delegate: Map.Entry<K, V>
) : Map.Entry<K, V> {
    
    override val key: K
        get() = this.delegate.key

    override val value: V
        get() = this.delegate.value
}
