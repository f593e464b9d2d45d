/*
 * Builds a DeviceInfoReply from two nested messages. _create binds the builder, each property
 * reads from or replaces one nested field on it, and _build produces the finished reply.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class DeviceInfoDsl private constructor(
  private val builder: gateway.v1.DeviceInfoReply.Builder,
) {
  public companion object {
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.DeviceInfoReply.Builder): DeviceInfoDsl =
        DeviceInfoDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.DeviceInfoReply = builder.build()

  /**
   * Assigning replaces the whole nested message rather than merging into it; reading an unset
   * message field gives its default instance.
   */
  public var staticDeviceInfo: gateway.v1.StaticDeviceInfo
    @JvmName("getStaticDeviceInfo")
    get() = builder.getStaticDeviceInfo()
    @JvmName("setStaticDeviceInfo")
    set(value) {
      builder.setStaticDeviceInfo(value)
    }

  /**
   * Works the same way as staticDeviceInfo, so partial updates need the current value to be read,
   * changed and assigned back.
   */
  public var dynamicDeviceInfo: gateway.v1.DynamicDeviceInfo
    @JvmName("getDynamicDeviceInfo")
    get() = builder.getDynamicDeviceInfo()
    @JvmName("setDynamicDeviceInfo")
    set(value) {
      builder.setDynamicDeviceInfo(value)
    }
}
