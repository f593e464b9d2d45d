/*
 * Wraps a DataMessage.Builder for a Kotlin DSL: _create wraps a builder, the block edits it, and
 * _build turns it into a message.
 */
package unnamed

import com.google.protobuf.kotlin.ProtoDslMarker
import com.google.protobuf.o

@ProtoDslMarker
class ByteStringDsl private constructor(
    @Suppress("UNUSED_PARAMETER")
    private val _builder: DataMessage.Builder
) {
    companion object {
        @JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: DataMessage.Builder): ByteStringDsl = ByteStringDsl(builder)
    }

    @kotlin.PublishedApi
    @JvmSynthetic
    internal fun _build(): DataMessage = _builder.build()

    /**
     * Every get and set goes straight to the wrapped builder; this class stores nothing of its
     * own.
     */
    var data: o
        @JvmName("getData")
        get() = _builder.getData()
        @JvmName("setData")
        set(value) {
            _builder.setData(value)
        }
}
