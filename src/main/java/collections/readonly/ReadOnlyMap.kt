/*
 * Read-only Map over another map. Lookups, size and emptiness go straight to the delegate.
 * Entries, keys and values are wrapped anew in ReadOnlyEntrySet, ReadOnlySet and
 * ReadOnlyCollection on each access. Calling the constructor requires opting in to
 * OnlyForUseByGeneratedProtoCode.
 */
package collections.readonly

import com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode

class ReadOnlyMap<K, V, P> @OnlyForUseByGeneratedProtoCode constructor(
    private val delegate: Map<K, V>
) : Map<K, V> {

    override fun containsKey(key: K): Boolean = this.delegate.containsKey(key)

    override fun containsValue(value: V): Boolean = this.delegate.containsValue(value)

    override fun get(key: K): V? = this.delegate[key]

    override fun isEmpty(): Boolean = this.delegate.isEmpty()

    override val entries: Set<Map.Entry<K, V>>
        get() = ReadOnlyEntrySet(this.delegate.entries)

    /**
     * The result is whatever the wrapped map's equals gives for other, and hashCode below also
     * comes from the delegate, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean = delegate == other

    override fun hashCode(): Int = this.delegate.hashCode()

    override val keys: Set<K>
        get() = ReadOnlySet(this.delegate.keys)

    override fun toString(): String = delegate.toString()

    override val values: Collection<V>
        get() = ReadOnlyCollection(this.delegate.values)

    override val size: Int
        get() = delegate.size
}
