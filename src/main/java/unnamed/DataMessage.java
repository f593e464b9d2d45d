/*
 * Protocol buffer lite message with a single bytes field. Values are set only through Builder,
 * which copies on write before calling the private setter. The runtime reaches the class through
 * dynamicMethod, which makes new instances and builders, describes the schema, and hands out the
 * default instance and a parser created on first request. The static block creates and registers
 * the default instance, from which getDefaultInstance, newBuilder and parseFrom all start.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Message holding a single bytes field.
 */
public final class DataMessage extends
        GeneratedMessageLite<DataMessage, DataMessage.Builder> implements
        MessageLiteOrBuilder {
    private DataMessage() {
        // Starts as the empty ByteString so getData never returns null.
        data_ = ByteString.EMPTY;
    }
    private ByteString data_;
    /**
     * @return The data.
     */
    public ByteString getData() {
        return data_;
    }
    /**
     * @param value The data to set.
     */
    private void setData(ByteString value) {
        // Calling getClass throws NullPointerException for a null value before anything is
        // assigned.
        value.getClass();

        data_ = value;
    }

    public static DataMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DataMessage.Builder newBuilder() {
        return (DataMessage.Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static DataMessage parseFrom(
            InputStream input)
            throws IOException {
        // Reads the whole stream into a new message and throws IOException if reading or decoding
        // fails.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DataMessage();
            }
            case NEW_BUILDER: {
                return new DataMessage.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Names the Java field that the schema info describes, in field order.
                Object[] objects = new Object[] {
                        "data_",
                };
                String info =
                        "";
                return newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<DataMessage> parser = PARSER;
                // The volatile field is read once, then read again under the class lock, so only
                // one parser is ever stored even when threads race.
                if (parser == null) {
                    synchronized (DataMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Reports every instance as initialized unconditionally; the matching set request
                // is a no-op returning null.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Any method value not handled above ends here.
        throw new UnsupportedOperationException();
    }


    private static final DataMessage DEFAULT_INSTANCE;
    static {
        // The default instance is created and registered once when the class loads.
        DataMessage defaultInstance = new DataMessage();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                DataMessage.class, defaultInstance);
    }

    /**
     * Volatile so the parser stored under the lock is seen by threads that read it without
     * locking.
     */
    private static volatile Parser<DataMessage> PARSER;

    /**
     * Builder for {@link DataMessage}.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    DataMessage, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * @param value The data to set.
         * @return This builder for chaining.
         */
        public Builder setData(ByteString value) {
            // Copies the message first so building never changes a message already built or the
            // shared default instance.
            copyOnWrite();
            ((DataMessage) this.instance).setData(value);
            return this;
        }
    }

}
