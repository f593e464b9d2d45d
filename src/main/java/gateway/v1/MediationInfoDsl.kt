/*
 * Builds a MypageBonusTicketModel through a DSL that exposes identity, test flag, platform, SDK
 * and mediation fields. _create binds the builder, each property maps to one builder getter and
 * setter, and _build returns the message. Properties are independent, so the order of assignments
 * does not matter.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class MediationInfoDsl private constructor(
  private val builder: gateway.v1.MypageBonusTicketModel.Builder,
) {
  public companion object {
    /**
     * The class and its builder have different names; callers reach this DSL by way of the
     * MypageBonusTicketModel builder.
     */
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.MypageBonusTicketModel.Builder): MediationInfoDsl =
        MediationInfoDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.MypageBonusTicketModel = builder.build()

  public var gameId: kotlin.String
    @JvmName("getGameId")
    get() = builder.getGameId()
    @JvmName("setGameId")
    set(value) {
      builder.setGameId(value)
    }

  /**
   * A Boolean field reads back as false when it was never set.
   */
  public var test: kotlin.Boolean
    @JvmName("getTest")
    get() = builder.getTest()
    @JvmName("setTest")
    set(value) {
      builder.setTest(value)
    }

  public var platform: common.Platform
    @JvmName("getPlatform")
    get() = builder.getPlatform()
    @JvmName("setPlatform")
    set(value) {
      builder.setPlatform(value)
    }

  /**
   * Numeric version kept separate from sdkVersionName; the two are stored independently and
   * nothing here keeps them in step.
   */
  public var sdkVersion: kotlin.Int
    @JvmName("getSdkVersion")
    get() = builder.getSdkVersion()
    @JvmName("setSdkVersion")
    set(value) {
      builder.setSdkVersion(value)
    }

  public var sdkVersionName: kotlin.String
    @JvmName("getSdkVersionName")
    get() = builder.getSdkVersionName()
    @JvmName("setSdkVersionName")
    set(value) {
      builder.setSdkVersionName(value)
    }

  /**
   * Enum-typed; reading an unset field gives the enum's default constant.
   */
  public var mediationProvider: common.MediationProvider
    @JvmName("getMediationProvider")
    get() = builder.getMediationProvider()
    @JvmName("setMediationProvider")
    set(value) {
      builder.setMediationProvider(value)
    }

  public var mediationVersion: kotlin.String
    @JvmName("getMediationVersion")
    get() = builder.getMediationVersion()
    @JvmName("setMediationVersion")
    set(value) {
      builder.setMediationVersion(value)
    }

  /**
   * Plain string, stored independently of mediationProvider; nothing here makes the two agree.
   */
  public var customMediationName: kotlin.String
    @JvmName("getCustomMediationName")
    get() = builder.getCustomMediationName()
    @JvmName("setCustomMediationName")
    set(value) {
      builder.setCustomMediationName(value)
    }
}
