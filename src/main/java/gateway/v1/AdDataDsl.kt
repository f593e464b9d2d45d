/*
 * Kotlin DSL wrapper that forwards each setter call to a held AdData builder and yields the
 * finished AdData from build.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class AdDataDsl private constructor(
	private val builder: gateway.v1.AdData.AdDataBuilder
) {
	@PublishedApi
	internal fun build(): gateway.v1.AdData = builder.build()

	public fun setAdData(`value`: com.google.protobuf.o) {
		builder.setAdData(`value`)
	}

	public companion object {
		@kotlin.jvm.JvmSynthetic
		@PublishedApi
		internal fun create(builder: gateway.v1.AdData.AdDataBuilder): AdDataDsl =
			AdDataDsl(builder)
	}
}
