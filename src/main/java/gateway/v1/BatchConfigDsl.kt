package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * Each setter forwards its value unchanged; nothing here checks ranges, so zero or negative sizes
 * and intervals reach the builder as given.
 */
@ProtoDslMarker
public class BatchConfigDsl private constructor(
	private val builder: gateway.v1.BatchConfig.BatchConfigBuilder
) {
	@PublishedApi
	internal fun build(): gateway.v1.BatchConfig = builder.build()

	/**
	 * <pre>
	 * Indicate if batching is enabled or not.
	 * </pre>
	 */
	public fun setEnabled(`value`: kotlin.Boolean) {
		builder.setEnabled(`value`)
	}

	/**
	 * <pre>
	 * Maximum batch interval time in milliseconds.
	 * </pre>
	 */
	public fun setMaxBatchIntervalMs(`value`: kotlin.Int) {
		builder.setMaxBatchIntervalMs(`value`)
	}

	/**
	 * <pre>
	 * Maximum batch size.
	 * </pre>
	 */
	public fun setMaxBatchSize(`value`: kotlin.Int) {
		builder.setMaxBatchSize(`value`)
	}

	public fun setTtmEnabled(`value`: kotlin.Boolean) {
		builder.setTtmEnabled(`value`)
	}

	public companion object {
		/**
		 * Published and JVM-synthetic so that only inline Kotlin callers construct it.
		 */
		@kotlin.jvm.JvmSynthetic
		@PublishedApi
		internal fun create(builder: gateway.v1.BatchConfig.BatchConfigBuilder): BatchConfigDsl =
			BatchConfigDsl(builder)
	}
}
