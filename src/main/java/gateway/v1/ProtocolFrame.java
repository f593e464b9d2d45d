/*
 * Protobuf-lite message whose runtime hooks in dynamicMethod supply new instances, an empty
 * builder, the field table, a shared default instance and a lazily created parser. The static
 * initializer creates and registers the default instance first, and newBuilder, parseFrom and the
 * parser all start from it. parseFrom turns a byte array into a message through the library
 * helper.
 */
package gateway.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * 协议帧
 */
public final class ProtocolFrame extends
    GeneratedMessageLite<
        ProtocolFrame, ProtocolFrame.Builder> implements
    MessageLiteOrBuilder {
  /**
   * Private, so instances come only from the static initializer and the NEW_MUTABLE_INSTANCE case.
   */
  private ProtocolFrame() {
  }
  private static final ProtocolFrame defaultInstance;
  static {
    defaultInstance = new ProtocolFrame();
    // Registration lets the runtime find this default instance by class.
    GeneratedMessageLite.registerDefaultInstance(
        ProtocolFrame.class, defaultInstance);
  }

  public static ProtocolFrame getDefaultInstance() {
    return defaultInstance;
  }

  public static ProtocolFrame.Builder newBuilder() {
    return defaultInstance.createBuilder();
  }

  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ProtocolFrame();
      }
      case NEW_BUILDER: {
        return new ProtocolFrame.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Field names handed to the runtime together with the empty info string.
          Object[] objects = new Object[] {
            "version_",
            "content_",
          };
          String info =
              "";
          return newMessageInfo(
              defaultInstance, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return defaultInstance;
      }
      case GET_PARSER: {
        Parser<ProtocolFrame> parser = PARSER;
        if (parser == null) {
          // The volatile PARSER is read again under the class lock, so only one parser is ever
          // created and published.
          synchronized (ProtocolFrame.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ProtocolFrame>(defaultInstance);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      // Always answers 1, meaning initialized, so nothing is memoized and the set case returns
      // null.
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    // Thrown for any MethodToInvoke value not handled by a case above.
    throw new UnsupportedOperationException();
  }

  private static volatile Parser<ProtocolFrame> PARSER;

  public static ProtocolFrame parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    // Decodes with defaultInstance as the prototype; malformed input surfaces as
    // InvalidProtocolBufferException.
    return GeneratedMessageLite.parseFrom(defaultInstance, data);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ProtocolFrame, ProtocolFrame.Builder> implements
      MessageLiteOrBuilder {
    // Construct using gateway.v1.ProtocolFrame.newBuilder()
    private Builder() {
      // Starts from the shared default instance, the same one newBuilder uses through
      // createBuilder.
      super(defaultInstance);
    }

  }

  private com.google.protobuf.ByteString unknownFields = com.google.protobuf.ByteString.EMPTY;
}
