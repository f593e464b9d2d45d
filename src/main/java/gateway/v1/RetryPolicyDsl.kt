/*
 * Kotlin DSL scope that sets a RetryPolicy's maximum duration, wait base, jitter percentage and
 * local-storage flag on the builder, then builds it for the Policy DSL scope's retry setter.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class RetryPolicyDsl private constructor(
	private val builder: RetryPolicy.RetryPolicyBuilder
) {
	@PublishedApi
	internal fun build(): RetryPolicy = builder.build()

	public fun setMaxDuration(`value`: kotlin.Int) {
		builder.setMaxDuration(`value`)
	}

	/**
	 * Jitter is a Float, unlike the Int duration and wait base.
	 */
	public fun setRetryJitterPct(`value`: kotlin.Float) {
		builder.setRetryJitterPct(`value`)
	}

	public fun setRetryWaitBase(`value`: kotlin.Int) {
		builder.setRetryWaitBase(`value`)
	}

	public fun setShouldStoreLocally(`value`: kotlin.Boolean) {
		builder.setShouldStoreLocally(`value`)
	}

	public companion object {
		@kotlin.jvm.JvmSynthetic
		@PublishedApi
		internal fun create(builder: RetryPolicy.RetryPolicyBuilder): RetryPolicyDsl =
			RetryPolicyDsl(builder)
	}
}
