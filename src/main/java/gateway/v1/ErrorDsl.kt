/*
 * Assembles an ErrorReply from an error kind and a text message. Both properties pass straight
 * through to the bound builder, and _build returns the reply.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class ErrorDsl private constructor(
  private val builder: gateway.v1.ErrorReply.Builder,
) {
  public companion object {
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.ErrorReply.Builder): ErrorDsl = ErrorDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.ErrorReply = builder.build()

  /**
   * Enum-typed field; reading an unset field gives the enum's default constant rather than null.
   */
  public var errorType: proto.ErrorType
    @JvmName("getErrorType")
    get() = builder.getErrorType()
    @JvmName("setErrorType")
    set(value) {
      builder.setErrorType(value)
    }

  /**
   * Free text held as is; nothing here checks its length or content.
   */
  public var message: kotlin.String
    @JvmName("getMessage")
    get() = builder.getMessage()
    @JvmName("setMessage")
    set(value) {
      builder.setMessage(value)
    }
}
