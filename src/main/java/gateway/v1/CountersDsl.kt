/*
 * Kotlin DSL wrapper around a Counters builder; it exposes no setters, so build returns whatever
 * the builder already holds.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class CountersDsl private constructor(
	private val builder: gateway.v1.DynamicDeviceInfo.Counters.CountersBuilder
) {
	@PublishedApi
	internal fun build(): gateway.v1.DynamicDeviceInfo.Counters = builder.build()

	public companion object {
		// JvmSynthetic hides create from Java callers.
		@kotlin.jvm.JvmSynthetic
		@PublishedApi
		internal fun create(builder: gateway.v1.DynamicDeviceInfo.Counters.CountersBuilder):
				CountersDsl = CountersDsl(builder)
	}
}
