/*
 * Defines an immutable protobuf-lite error message with an error type, stored as its enum number,
 * and a text message. The Builder is the only way to set fields: each setter calls c1() and then
 * forwards to the message's private setter on b. The protobuf runtime creates instances, reads the
 * field layout and obtains a lazily built parser through dynamicMethod, all based on the shared
 * DEFAULT_INSTANCE.
 */
package gateway.v1;

import proto.ErrorType;

public final class ErrorReply extends
        com.google.protobuf.GeneratedMessageLite<
                ErrorReply, ErrorReply.Builder>
        implements com.google.protobuf.w1 {
    private ErrorReply() {
    }

    /**
     * Holds the enum's wire number rather than the enum object, so it starts at 0 when
     * setErrorType is never called.
     */
    private int errorType_;

    private void setErrorType(ErrorType value) {

        // A null value throws NullPointerException from getNumber(), so no null check is needed.
        errorType_ = value.getNumber();
    }

    /**
     * Starts non-null and the setter rejects null, so getMessage never returns null.
     */
    private String message_ = "";

    public String getMessage() {
        return message_;
    }

    private void setMessage(
            String value) {
        value.getClass();

        message_ = value;
    }

    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ErrorReply();
            }

            case NEW_BUILDER: {
                return new Builder();
            }

            case BUILD_MESSAGE_INFO: {
                // These names must match the declared fields, because the runtime locates the
                // fields by these strings.
                Object[] objects = new Object[]{
                        "errorType_",
                        "message_",
                };
                String info = "";
                return com.google.protobuf.GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE,
                        info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }

            case GET_PARSER: {
                com.google.protobuf.Parser<ErrorReply> parser = PARSER;
                // The local copy means the volatile field is read once on the common path; the
                // locked recheck ensures only one parser is ever published.
                if (parser == null) {
                    synchronized (ErrorReply.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<ErrorReply>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports initialized, since there are no required fields to check.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final ErrorReply DEFAULT_INSTANCE;

    static {
        // Static initialization finishes before any Builder constructor can pass DEFAULT_INSTANCE
        // to its superclass.
        DEFAULT_INSTANCE = new ErrorReply();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                ErrorReply.class, DEFAULT_INSTANCE);
    }

    public static ErrorReply.Builder newBuilder() {
        return (ErrorReply.Builder) DEFAULT_INSTANCE.h1();
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    ErrorReply, ErrorReply.Builder>
            implements com.google.protobuf.w1 {

        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public ErrorReply.Builder setErrorType(ErrorType value) {
            // c1() must come before the write, since the setter is then applied to the instance b
            // refers to.
            c1();
            b.setErrorType(value);
            return this;
        }

        public String getMessage() {
            return b.getMessage();
        }

        public ErrorReply.Builder setMessage(
                String value) {
            c1();
            b.setMessage(value);
            return this;
        }
    }

    private static volatile com.google.protobuf.Parser<ErrorReply> PARSER;
}
