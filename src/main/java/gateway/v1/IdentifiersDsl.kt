/*
 * Kotlin DSL scope for Identifiers that exposes its two Boolean fields as read-write properties
 * backed directly by the builder, so a read returns the latest assignment.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class IdentifiersDsl private constructor(
	private val builder: Identifiers.IdentifiersBuilder
) {
	@PublishedApi
	internal fun build(): Identifiers = builder.build()

	public var idfa: kotlin.Boolean
		/**
		 * JvmName fixes the Java accessor names to getIdfa and setIdfa.
		 */
		@JvmName("getIdfa")
		get() = builder.getIdfa()
		@JvmName("setIdfa")
		set(`value`) {
			builder.setIdfa(`value`)
		}

	public var idfv: kotlin.Boolean
		@JvmName("getIdfv")
		get() = builder.getIdfv()
		@JvmName("setIdfv")
		set(`value`) {
			builder.setIdfv(`value`)
		}

	public companion object {
		@kotlin.jvm.JvmSynthetic
		@PublishedApi
		internal fun create(builder: Identifiers.IdentifiersBuilder): IdentifiersDsl =
			IdentifiersDsl(builder)
	}
}
