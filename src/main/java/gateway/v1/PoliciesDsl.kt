/*
 * Kotlin DSL scope that fills a Config builder with ready-built values: four Corner policies for
 * the init, ad, operative-event and other flows, plus a BatchConfig for diagnostic events. Those
 * values must be built first, for example with the Policy and BatchConfig DSL scopes, and passed
 * whole to these setters before build.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class PoliciesDsl private constructor(
	private val builder: Config.ConfigBuilder
) {
	@PublishedApi
	internal fun build(): Config = builder.build()

	/**
	 * <pre>
	 * Policies that governing the Ad flow.
	 * </pre>
	 */
	public fun setAdPolicy(`value`: gateway.v1.Corner) {
		builder.setAdPolicy(`value`)
	}

	/**
	 * <pre>
	 * Configuration for the diagnostic events.
	 * </pre>
	 */
	public fun setDiagnosticEvents(`value`: gateway.v1.BatchConfig) {
		builder.setDiagnosticEvents(`value`)
	}

	public fun setInitPolicy(`value`: gateway.v1.Corner) {
		builder.setInitPolicy(`value`)
	}

	public fun setOperativeEventPolicy(`value`: gateway.v1.Corner) {
		builder.setOperativeEventPolicy(`value`)
	}

	public fun setOtherPolicy(`value`: gateway.v1.Corner) {
		builder.setOtherPolicy(`value`)
	}

	public companion object {
		@kotlin.jvm.JvmSynthetic
		@PublishedApi
		internal fun create(builder: Config.ConfigBuilder): PoliciesDsl =
			PoliciesDsl(builder)
	}
}
