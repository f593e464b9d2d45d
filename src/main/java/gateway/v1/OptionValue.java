/*
 * Protobuf-lite message for one option, holding a type number, a custom type string and a value
 * number. Both enums are stored as raw ints. getType maps the number back to a constant and falls
 * back to UNRECOGNIZED when no constant matches. Each builder setter calls copyOnWrite and then
 * delegates to the matching private setter on the builder's instance. Only setCustomType records
 * presence, in bitField0_. dynamicMethod serves the runtime's requests for instances, builders,
 * field layout and a lazily created parser.
 */
package gateway.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A single option entry: its type, an optional custom type name and a value.
 */
public final class OptionValue extends
        GeneratedMessageLite<
                OptionValue, OptionValue.OptionValueBuilder> implements
        MessageLiteOrBuilder {
    private OptionValue() {
        // Gives customType_ a non-null starting value; setCustomType keeps it non-null by
        // rejecting null.
        customType_ = "";
    }

    /**
     * Bit 0 is set by setCustomType and is never cleared in this class.
     */
    private int bitField0_;
    /**
     * Raw number of an OptionsProto.Type constant, decoded on read by getType.
     */
    private int type_;

    public OptionsProto.Type getType() {
        OptionsProto.Type result =
                OptionsProto.Type.forNumber(
                        type_);
        // When forNumber knows no constant for type_, it returns null, and the caller gets
        // UNRECOGNIZED instead of null.
        return result == null ? OptionsProto.Type.UNRECOGNIZED : result;
    }

    private void setType(OptionsProto.Type value) {
        // Stores only the number; unlike customType_, no presence bit is set.
        type_ = value.getNumber();
        
    }

    private String customType_;

    private void setCustomType(
            String value) {
        // Throws NullPointerException on null before any state changes, so bitField0_ is not set
        // for a rejected value.
        value.getClass();
        // Marks customType_ as explicitly set, even when the value equals the default.
        bitField0_ |= 0x00000001;
        customType_ = value;
    }

    /**
     * Raw number of an OptionsProto.Value constant; no getter decodes it here.
     */
    private int value_;

    private void setValue(OptionsProto.Value value) {
        this.value_ = value.getNumber();
        
    }

    /**
     * Creates a new {@link OptionValue.OptionValueBuilder} to build {@link OptionValue}.
     *
     * @see OptionValue.OptionValueBuilder
     */
    public static OptionValue.OptionValueBuilder newBuilder() {
        return (OptionValue.OptionValueBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Builder for {@link OptionValue}.
     */
    public static final class OptionValueBuilder extends
            GeneratedMessageLite.Builder<OptionValue, OptionValue.OptionValueBuilder> implements
            MessageLiteOrBuilder {
        private OptionValueBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public OptionsProto.Type getType() {
            // Reads the current instance directly, since a read needs no copy.
            return instance.getType();
        }

        public OptionValue.OptionValueBuilder setType(OptionsProto.Type value) {
            // Copies the instance if it is still shared before the private setter writes to it.
            copyOnWrite();
            ((OptionValue) instance).setType(value);
            return this;
        }

        public OptionValue.OptionValueBuilder setCustomType(
                String value) {
            copyOnWrite();
            ((OptionValue) instance).setCustomType(value);
            return this;
        }

        public OptionValue.OptionValueBuilder setValue(OptionsProto.Value value) {
            copyOnWrite();
            ((OptionValue) instance).setValue(value);
            return this;
        }
    }

    // Operations the protobuf runtime performs on this message type.
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new OptionValue();
            }
            case NEW_BUILDER: {
                return new OptionValue.OptionValueBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                // Order matters: the runtime matches these names, presence bits first, against the
                // info string.
                Object[] objects = new Object[]{
                        "bitField0_",
                        "type_",
                        "customType_",
                        "value_",
                };
                String info =
                        "";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Same double-checked locking as in OptionSet, so racing threads create only one
                // parser.
                Parser<OptionValue> parser = PARSER;
                if (parser == null) {
                    synchronized (OptionValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports the message as initialized.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Reached by any operation that none of the cases above handles.
        throw new UnsupportedOperationException();
    }

    static {
        OptionValue defaultInstance = new OptionValue();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration lets the runtime find the default instance by class.
        GeneratedMessageLite.registerDefaultInstance(
                OptionValue.class, defaultInstance);
    }

    private static final OptionValue DEFAULT_INSTANCE;
    /**
     * Volatile so a parser published under the lock is visible to threads that read it without the
     * lock.
     */
    private static volatile Parser<OptionValue> PARSER;
}
