package unnamed

/**
 * Starts from an empty builder, so fields the block leaves unset keep protobuf defaults.
 */
@JvmName("-initializebyteStringStore")
inline fun DataMessage(block: ByteStringDsl.() -> Unit): DataMessage =
    ByteStringDsl._create(DataMessage.newBuilder()).apply { block() }._build()
/**
 * Constructs a new [DataMessage] using the given [block].
 */
inline fun DataMessage.copy(block: ByteStringDsl.() -> Unit): DataMessage =
    ByteStringDsl._create(this.toBuilder()).apply { block() }._build()
