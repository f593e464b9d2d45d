/*
 * Wraps one coil Size and returns it unchanged from size(); equality and hashing depend on that
 * Size alone.
 */
package app.imagesize

import coil.size.Size

internal class FixedSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun size() = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedSizeResolver && size == other.size
    }

    override fun hashCode() = size.hashCode()
}
