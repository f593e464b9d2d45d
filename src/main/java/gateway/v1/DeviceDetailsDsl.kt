/*
 * Kotlin DSL scope for assembling a DeviceDetails message: each setter writes straight through to
 * the wrapped builder, and build then produces the message from that builder's current state. The
 * builder is held privately and instances come only from the companion create, so DSL code reaches
 * the builder solely through these setters.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * ProtoDslMarker keeps an outer DSL receiver's members from being called implicitly inside a
 * nested block of this scope.
 */
@ProtoDslMarker
public class DeviceDetailsDsl private constructor(
	private val builder: gateway.v1.DynamicDeviceInfo.DeviceDetails.DeviceDetailsBuilder
) {
	@PublishedApi
	internal fun build(): gateway.v1.DynamicDeviceInfo.DeviceDetails = builder.build()

	/**
	 * <pre>
	 * Whether ADB is enabled or not.
	 * </pre>
	 */
	public fun setAdbEnabled(`value`: kotlin.Boolean) {
		builder.setAdbEnabled(`value`)
	}

	/**
	 * Elapsed realtime and up time are both passed on as raw Long values, with no unit conversion
	 * here.
	 */
	public fun setDeviceElapsedRealtime(`value`: kotlin.Long) {
		builder.setDeviceElapsedRealtime(`value`)
	}

	public fun setDeviceUpTime(`value`: kotlin.Long) {
		builder.setDeviceUpTime(`value`)
	}

	public fun setMaxVolume(`value`: kotlin.Double) {
		builder.setMaxVolume(`value`)
	}

	public fun setNetworkConnected(`value`: kotlin.Boolean) {
		builder.setNetworkConnected(`value`)
	}

	public fun setNetworkMetered(`value`: kotlin.Boolean) {
		builder.setNetworkMetered(`value`)
	}

	public fun setNetworkType(`value`: kotlin.Int) {
		builder.setNetworkType(`value`)
	}

	public fun setTelephonyManagerNetworkType(`value`: kotlin.Int) {
		builder.setTelephonyManagerNetworkType(`value`)
	}

	public fun setUsbConnected(`value`: kotlin.Boolean) {
		builder.setUsbConnected(`value`)
	}

	public fun setVolume(`value`: kotlin.Double) {
		builder.setVolume(`value`)
	}

	public companion object {
		@kotlin.jvm.JvmSynthetic
		@PublishedApi
		internal fun create(builder: gateway.v1.DynamicDeviceInfo.DeviceDetails.DeviceDetailsBuilder):
				DeviceDetailsDsl = DeviceDetailsDsl(builder)
	}
}
