/*
 * Builds a SessionTime from a protobuf Timestamp and a separate Long. Both pass straight through
 * to the bound builder, and _build returns the message.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class SessionTimeDsl private constructor(
  private val builder: gateway.v1.SessionTime.Builder,
) {
  public companion object {
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.SessionTime.Builder): SessionTimeDsl =
        SessionTimeDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.SessionTime = builder.build()

  /**
   * Assigning replaces the entire Timestamp, both seconds and nanos.
   */
  public var timestamp: com.google.protobuf.Timestamp
    @JvmName("getTimestamp")
    get() = builder.getTimestamp()
    @JvmName("setTimestamp")
    set(value) {
      builder.setTimestamp(value)
    }

  /**
   * A plain Long stored independently of timestamp; nothing here keeps the two consistent.
   */
  public var sessionTimestamp: kotlin.Long
    @JvmName("getSessionTimestamp")
    get() = builder.getSessionTimestamp()
    @JvmName("setSessionTimestamp")
    set(value) {
      builder.setSessionTimestamp(value)
    }
}
