/*
 * Kotlin DSL scope that assembles an OnboardingRepository through its RequestBuilder, taking
 * campaign state, static and dynamic device info, session counters, a placement id, an impression
 * opportunity id and an impression-configuration flag. Nested values arrive pre-built, so for
 * example the LoadRequests passed as session counters must come out of its own DSL scope first.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class RequestDsl private constructor(
	private val builder: OnboardingRepository.RequestBuilder
) {
	@PublishedApi
	internal fun build(): gateway.v1.OnboardingRepository = builder.build()

	public fun setCampaignState(`value`: gateway.v1.CampaignState) {
		builder.setCampaignState(`value`)
	}

	public fun setDynamicDeviceInfo(`value`: gateway.v1.DynamicDeviceInfo) {
		builder.setDynamicDeviceInfo(`value`)
	}

	public fun setImpressionOpportunityId(`value`: com.google.protobuf.o) {
		builder.setImpressionOpportunityId(`value`)
	}

	public fun setPlacementId(`value`: kotlin.String) {
		builder.setPlacementId(`value`)
	}

	public fun setRequestImpressionConfiguration(`value`: kotlin.Boolean) {
		builder.setRequestImpressionConfiguration(`value`)
	}

	public fun setSessionCounters(`value`: LoadRequests) {
		builder.setSessionCounters(`value`)
	}

	/**
	 * Static device info is typed as DiscoveryState.
	 */
	public fun setStaticDeviceInfo(`value`: gateway.v1.DiscoveryState) {
		builder.setStaticDeviceInfo(`value`)
	}

	public companion object {
		@kotlin.jvm.JvmSynthetic
		@PublishedApi
		internal fun create(builder: gateway.v1.OnboardingRepository.RequestBuilder): RequestDsl =
			RequestDsl(builder)
	}
}
