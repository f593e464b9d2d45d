/*
 * Builds a BillingsRepository message holding two byte tokens and four nested state messages.
 * _create binds the builder, each property reads or replaces one field, and _build freezes the
 * result. The nested types match those in EventDsl, so values can be moved between the two.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class SessionInfoDsl private constructor(
  private val builder: gateway.v1.BillingsRepository.Builder,
) {
  public companion object {
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.BillingsRepository.Builder): SessionInfoDsl =
        SessionInfoDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.BillingsRepository = builder.build()

  /**
   * An unset bytes field reads back as an empty ByteString.
   */
  public var impressionOpportunityId: com.google.protobuf.ByteString
    @JvmName("getImpressionOpportunityId")
    get() = builder.getImpressionOpportunityId()
    @JvmName("setImpressionOpportunityId")
    set(value) {
      builder.setImpressionOpportunityId(value)
    }

  /**
   * Stored as opaque bytes; nothing here checks or parses them.
   */
  public var adDataRefreshToken: com.google.protobuf.ByteString
    @JvmName("getAdDataRefreshToken")
    get() = builder.getAdDataRefreshToken()
    @JvmName("setAdDataRefreshToken")
    set(value) {
      builder.setAdDataRefreshToken(value)
    }

  /**
   * Typed as DiscoveryState, like EventDsl.staticDeviceInfo, not the StaticDeviceInfo type used by
   * DeviceInfoDsl.
   */
  public var staticDeviceInfo: gateway.v1.DiscoveryState
    @JvmName("getStaticDeviceInfo")
    get() = builder.getStaticDeviceInfo()
    @JvmName("setStaticDeviceInfo")
    set(value) {
      builder.setStaticDeviceInfo(value)
    }

  public var dynamicDeviceInfo: gateway.v1.DynamicDeviceInfo
    @JvmName("getDynamicDeviceInfo")
    get() = builder.getDynamicDeviceInfo()
    @JvmName("setDynamicDeviceInfo")
    set(value) {
      builder.setDynamicDeviceInfo(value)
    }

  /**
   * Assigning replaces the whole LoadRequests message; to change one counter, read it, modify a
   * copy and assign it back.
   */
  public var sessionCounters: gateway.v1.LoadRequests
    @JvmName("getSessionCounters")
    get() = builder.getSessionCounters()
    @JvmName("setSessionCounters")
    set(value) {
      builder.setSessionCounters(value)
    }

  /**
   * Same whole-message replacement as sessionCounters.
   */
  public var campaignState: gateway.v1.CampaignState
    @JvmName("getCampaignState")
    get() = builder.getCampaignState()
    @JvmName("setCampaignState")
    set(value) {
      builder.setCampaignState(value)
    }
}
