/*
 * Minimal Kotlin DSL scope over a Result builder; it has no setters, and build returns a Result
 * from whatever the builder holds.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class ResultDsl private constructor(
	private val builder: gateway.v1.Result.ResultBuilder
) {
	@PublishedApi
	internal fun build(): gateway.v1.Result = builder.build()

	public companion object {
		@kotlin.jvm.JvmSynthetic
		@PublishedApi
		internal fun create(builder: gateway.v1.Result.ResultBuilder): ResultDsl =
			ResultDsl(builder)
	}
}
