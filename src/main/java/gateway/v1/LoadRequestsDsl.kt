/*
 * Kotlin DSL scope for LoadRequests whose two Int properties read and write the wrapped builder
 * directly; build then returns a LoadRequests holding the last assigned values.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class LoadRequestsDsl private constructor(
	private val builder: LoadRequests.LoadRequestsBuilder
) {
	@PublishedApi
	internal fun build(): LoadRequests = builder.build()

	public var loadRequests: kotlin.Int
		@JvmName("getLoadRequests")
		get() = builder.getLoadRequests()
		@JvmName("setLoadRequests")
		set(`value`) {
			builder.setLoadRequests(`value`)
		}

	/**
	 * Kept separate from loadRequests: each property reads and writes its own builder field.
	 */
	public var loadRequestsAdm: kotlin.Int
		@JvmName("getLoadRequestsAdm")
		get() = builder.getLoadRequestsAdm()
		@JvmName("setLoadRequestsAdm")
		set(`value`) {
			builder.setLoadRequestsAdm(`value`)
		}

	public companion object {
		@kotlin.jvm.JvmSynthetic
		@PublishedApi
		internal fun create(builder: LoadRequests.LoadRequestsBuilder):
				LoadRequestsDsl = LoadRequestsDsl(builder)
	}
}
