/*
 * Wraps a UniversalRequestMessage.Builder for a Kotlin DSL, with _create and _build as its only
 * members. It exposes no properties, so a DSL block cannot change any field through it.
 */
package unnamed

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
class UniversalRequestDsl private constructor(
    @Suppress("UNUSED_PARAMETER")
    private val _builder: UniversalRequestMessage.Builder
) {
    companion object {
        @JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: UniversalRequestMessage.Builder): UniversalRequestDsl = UniversalRequestDsl(builder)
    }

    @kotlin.PublishedApi
    @JvmSynthetic
    internal fun _build(): UniversalRequestMessage = _builder.build()
}
