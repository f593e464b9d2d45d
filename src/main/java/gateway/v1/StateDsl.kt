/*
 * Minimal Kotlin DSL scope over a State2 builder; with no setters, build just returns the State2
 * the builder currently describes.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class StateDsl private constructor(
	private val builder: gateway.v1.State2.StateBuilder
) {
	@PublishedApi
	internal fun build(): gateway.v1.State2 = builder.build()

	public companion object {
		@kotlin.jvm.JvmSynthetic
		@PublishedApi
		internal fun create(builder: gateway.v1.State2.StateBuilder): StateDsl =
			StateDsl(builder)
	}
}
