/*
 * Defines a protobuf-lite message with one string field, errorText, that callers can read but can
 * change only through its Builder. The Builder copies its instance before each write and then
 * calls the private setter. The protobuf runtime calls dynamicMethod to get new instances,
 * builders, the default instance, field metadata and a lazily created parser. DEFAULT_INSTANCE is
 * created and registered once, in the static block.
 */
package gateway.v1;

/**
 * Protobuf type {@code gateway.v1.ErrorResponse}
 */
public final class ErrorResponse extends
        com.google.protobuf.GeneratedMessageLite<
        ErrorResponse, ErrorResponse.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
  private ErrorResponse() {
    // Starting at the empty string means getErrorText never returns null, even for an unset field.
    errorText_ = "";
  }
  private String errorText_;
  /**
   * @return The errorText.
   */
  public String getErrorText() {
    return errorText_;
  }
  /**
   * @param value The errorText to set.
   */
  private void setErrorText(
      String value) {
    // Calling getClass() on null throws NullPointerException, so a null is rejected before the
    // field is assigned.
    value.getClass();
  
    errorText_ = value;
  }

  // @@protoc_insertion_point(class_scope:gateway.v1.ErrorResponse)
  private static final ErrorResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ErrorResponse();
    // Registering lets the protobuf runtime find the default instance by class.
    com.google.protobuf.GeneratedMessageLite
      .registerDefaultInstance(
        ErrorResponse.class, DEFAULT_INSTANCE);
  }

  public static ErrorResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ErrorResponse.Builder newBuilder() {
    return (ErrorResponse.Builder) DEFAULT_INSTANCE.createBuilder();
  }
  /**
   * Protobuf type {@code gateway.v1.ErrorResponse}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        ErrorResponse, ErrorResponse.Builder> implements
      // @@protoc_insertion_point(builder_implements:gateway.v1.ErrorResponse)
      com.google.protobuf.MessageLiteOrBuilder {
    // Construct using gateway.v1.ErrorResponse.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * @param value The errorText to set.
     * @return This builder for chaining.
     */
    public ErrorResponse.Builder setErrorText(
        String value) {
      // Copies the instance first, so the shared DEFAULT_INSTANCE given to super is never changed
      // in place.
      copyOnWrite();
      ((ErrorResponse) instance)
          .setErrorText(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:gateway.v1.ErrorResponse)
  }
  @Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite
      .MethodToInvoke
      method,
      Object arg0,
      Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ErrorResponse();
      }
      case NEW_BUILDER: {
        return new ErrorResponse.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // The runtime looks up the field by this Java field name.
          Object[] objects = new Object[] {
            "errorText_",
          };
          String info =
              "";
          return com.google.protobuf.GeneratedMessageLite
            .newMessageInfo(
                DEFAULT_INSTANCE,
                info,
                objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile PARSER is read without the lock, then read again
        // under the class lock, so only one parser is published.
        com.google.protobuf.Parser<ErrorResponse> parser = PARSER;
        if (parser == null) {
          synchronized (ErrorResponse.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser =
                      new com.google.protobuf.GeneratedMessageLite
                      .DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // Reports the message as always initialized, so storing the memo is a no-op.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  /**
   * Volatile makes a parser written inside the lock visible to threads that read it outside.
   */
  private static volatile com.google.protobuf.Parser<ErrorResponse> PARSER;

}
