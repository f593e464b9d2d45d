/*
 * Kotlin DSL scope that writes connect, read and write timeouts, each an Int value, into a Timeout
 * builder, whose built result feeds the Policy DSL scope's timeout policy setter.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class TimeoutDsl private constructor(
	private val builder: Timeout.TimeoutBuilder
) {
	@PublishedApi
	internal fun build(): Timeout = builder.build()

	public fun setConnectTimeoutMs(`value`: kotlin.Int) {
		builder.setConnectTimeoutMs(`value`)
	}

	public fun setReadTimeoutMs(`value`: kotlin.Int) {
		builder.setReadTimeoutMs(`value`)
	}

	public fun setWriteTimeoutMs(`value`: kotlin.Int) {
		builder.setWriteTimeoutMs(`value`)
	}

	public companion object {
		@kotlin.jvm.JvmSynthetic
		@PublishedApi
		internal fun create(builder: Timeout.TimeoutBuilder): TimeoutDsl =
			TimeoutDsl(builder)
	}
}
