/*
 * Wraps an AppInfo.Builder in a scoped DSL object. _create binds the builder, the four string
 * properties read from and write to it directly, and _build turns it into an immutable AppInfo.
 * The DSL holds no copy of its own, so whatever was last assigned before _build is what the
 * message contains.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class AppInfoDsl private constructor(
  private val builder: gateway.v1.AppInfo.Builder,
) {
  public companion object {
    /**
     * The constructor is private, so this factory is the only way to get an instance; PublishedApi
     * lets public inline builder functions call it although it is internal.
     */
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.AppInfo.Builder): AppInfoDsl = AppInfoDsl(builder)
  }

  /**
   * Calling this again after more assignments gives a new message with the later values; messages
   * built earlier are not affected.
   */
  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.AppInfo = builder.build()

  public var bundleId: kotlin.String
    @JvmName("getBundleId")
    get() = builder.getBundleId()
    @JvmName("setBundleId")
    set(value) {
      builder.setBundleId(value)
    }

  public var deviceMake: kotlin.String
    @JvmName("getDeviceMake")
    get() = builder.getDeviceMake()
    @JvmName("setDeviceMake")
    set(value) {
      builder.setDeviceMake(value)
    }

  public var deviceModel: kotlin.String
    @JvmName("getDeviceModel")
    get() = builder.getDeviceModel()
    @JvmName("setDeviceModel")
    set(value) {
      builder.setDeviceModel(value)
    }

  public var osVersion: kotlin.String
    @JvmName("getOsVersion")
    get() = builder.getOsVersion()
    @JvmName("setOsVersion")
    set(value) {
      builder.setOsVersion(value)
    }
}
