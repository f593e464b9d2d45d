/*
 * Entry points for the UniversalRequestMessage DSL: one builds from a fresh builder, the other
 * from a builder seeded with an existing message's fields.
 */
package unnamed

@JvmName("-initializeuniversalRequestStore")
inline fun UniversalRequestMessage(block: UniversalRequestDsl.() -> Unit): UniversalRequestMessage =
    UniversalRequestDsl._create(UniversalRequestMessage.newBuilder()).apply { block() }._build()
/**
 * Constructs a new [UniversalRequestMessage] using the given [block].
 */
inline fun UniversalRequestMessage.copy(block: UniversalRequestDsl.() -> Unit): UniversalRequestMessage =
    UniversalRequestDsl._create(this.toBuilder()).apply { block() }._build()
