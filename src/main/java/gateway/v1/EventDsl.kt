/*
 * Collects the fields of an Event on one builder: byte identifiers, an event type, nested device,
 * counter and campaign messages, a string id and opaque extra bytes. _create binds the builder,
 * each property gets or sets one field, and _build freezes the result. The nested types here
 * differ from same-named properties in the other DSLs, so values cannot always be moved between
 * them.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class EventDsl private constructor(
  private val builder: gateway.v1.Event.Builder,
) {
  public companion object {
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.Event.Builder): EventDsl = EventDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.Event = builder.build()

  /**
   * ByteString values are immutable, so a value assigned here cannot be changed later through the
   * caller's reference.
   */
  public var trackingToken: com.google.protobuf.ByteString
    @JvmName("getTrackingToken")
    get() = builder.getTrackingToken()
    @JvmName("setTrackingToken")
    set(value) {
      builder.setTrackingToken(value)
    }

  /**
   * Same byte-field handling as trackingToken; an unset field reads back as an empty ByteString.
   */
  public var impressionOpportunityId: com.google.protobuf.ByteString
    @JvmName("getImpressionOpportunityId")
    get() = builder.getImpressionOpportunityId()
    @JvmName("setImpressionOpportunityId")
    set(value) {
      builder.setImpressionOpportunityId(value)
    }

  public var eventId: com.google.protobuf.ByteString
    @JvmName("getEventId")
    get() = builder.getEventId()
    @JvmName("setEventId")
    set(value) {
      builder.setEventId(value)
    }

  /**
   * Reading an unset enum field gives its default constant.
   */
  public var eventType: common.EventType
    @JvmName("getEventType")
    get() = builder.getEventType()
    @JvmName("setEventType")
    set(value) {
      builder.setEventType(value)
    }

  /**
   * This property's type is DiscoveryState, not StaticDeviceInfo, so a value from
   * DeviceInfoDsl.staticDeviceInfo cannot be assigned here.
   */
  public var staticDeviceInfo: gateway.v1.DiscoveryState
    @JvmName("getStaticDeviceInfo")
    get() = builder.getStaticDeviceInfo()
    @JvmName("setStaticDeviceInfo")
    set(value) {
      builder.setStaticDeviceInfo(value)
    }

  /**
   * Shares its type with DeviceInfoDsl.dynamicDeviceInfo, so the same message can be assigned to
   * both.
   */
  public var dynamicDeviceInfo: gateway.v1.DynamicDeviceInfo
    @JvmName("getDynamicDeviceInfo")
    get() = builder.getDynamicDeviceInfo()
    @JvmName("setDynamicDeviceInfo")
    set(value) {
      builder.setDynamicDeviceInfo(value)
    }

  /**
   * Typed as LoadRequests; assigning replaces the whole nested message.
   */
  public var sessionCounters: gateway.v1.LoadRequests
    @JvmName("getSessionCounters")
    get() = builder.getSessionCounters()
    @JvmName("setSessionCounters")
    set(value) {
      builder.setSessionCounters(value)
    }

  public var campaignState: gateway.v1.CampaignState
    @JvmName("getCampaignState")
    get() = builder.getCampaignState()
    @JvmName("setCampaignState")
    set(value) {
      builder.setCampaignState(value)
    }

  public var sid: kotlin.String
    @JvmName("getSid")
    get() = builder.getSid()
    @JvmName("setSid")
    set(value) {
      builder.setSid(value)
    }

  /**
   * Raw bytes stored without any parsing; whatever reads them must know their layout.
   */
  public var additionalData: com.google.protobuf.ByteString
    @JvmName("getAdditionalData")
    get() = builder.getAdditionalData()
    @JvmName("setAdditionalData")
    set(value) {
      builder.setAdditionalData(value)
    }
}
