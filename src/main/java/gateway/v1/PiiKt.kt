/*
 * pii starts from an empty Pii builder, and copy starts from toBuilder() of an existing message,
 * which leaves that message unchanged. Both run the block against PiiKt.Dsl before calling _build.
 */
package gateway.v1

@kotlin.jvm.JvmName("-initializepii")
inline fun pii(block: gateway.v1.PiiKt.Dsl.() -> kotlin.Unit): gateway.v1.Pii =
  gateway.v1.PiiKt.Dsl._create(gateway.v1.Pii.newBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
inline fun gateway.v1.Pii.copy(block: gateway.v1.PiiKt.Dsl.() -> kotlin.Unit): gateway.v1.Pii =
  gateway.v1.PiiKt.Dsl._create(this.toBuilder()).apply { block() }._build()
