/*
 * Minimal Kotlin DSL scope over an Event builder; with no setters, it only hands the builder to
 * build for the finished Event.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class EventDsl2 private constructor(
	private val builder: gateway.v1.Event.EventBuilder
) {
	@PublishedApi
	internal fun build(): gateway.v1.Event = builder.build()

	public companion object {
		@kotlin.jvm.JvmSynthetic
		@PublishedApi
		internal fun create(builder: gateway.v1.Event.EventBuilder): EventDsl2 =
			EventDsl2(builder)
	}
}
