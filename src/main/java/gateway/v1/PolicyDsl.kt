/*
 * Kotlin DSL scope that builds a Corner from a retry policy and a timeout policy, each supplied as
 * an already built RetryPolicy or Timeout message.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class PolicyDsl private constructor(
	private val builder: gateway.v1.Corner.PolicyBuilder
) {
	@PublishedApi
	internal fun build(): gateway.v1.Corner = builder.build()

	public fun setRetryPolicy(`value`: gateway.v1.RetryPolicy) {
		builder.setRetryPolicy(`value`)
	}

	public fun setTimeoutPolicy(`value`: gateway.v1.Timeout) {
		builder.setTimeoutPolicy(`value`)
	}

	public companion object {
		@kotlin.jvm.JvmSynthetic
		@PublishedApi
		internal fun create(builder: gateway.v1.Corner.PolicyBuilder): PolicyDsl =
			PolicyDsl(builder)
	}
}
