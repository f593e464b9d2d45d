/*
 * Protocol buffer lite message with one map field from string keys to bytes values. Builder
 * methods copy on write, then mutate through getMutableEntries, which first swaps an immutable map
 * for a mutable copy. getEntry reads the current map and throws for a missing key instead of
 * returning a default. dynamicMethod serves the runtime as in the other generated messages, and
 * MapEntryHolder supplies the entry prototype the schema needs for the map field. The static block
 * creates and registers the default instance that newBuilder and parseFrom start from.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Message holding a map from string keys to bytes values.
 */
public final class UniversalRequestMessage extends
        GeneratedMessageLite<
                UniversalRequestMessage, UniversalRequestMessage.Builder> implements
        MessageLiteOrBuilder {
    private UniversalRequestMessage() {
    }
    /**
     * Starts as the shared empty map field, which cannot be changed, so the first write must copy
     * it.
     */
    private MapFieldLite<
            String, ByteString> entries_ =
            MapFieldLite.emptyMapField();
    private Map<
            String, ByteString> getMutableEntries() {
        return ensureMutableEntries();
    }
    private MapFieldLite<
            String, ByteString> ensureMutableEntries() {
        // Copying keeps the existing entries and leaves the original map, which other messages may
        // share, untouched.
        if (!entries_.isMutable()) {
            entries_ = entries_.mutableCopy();
        }
        return entries_;
    }
    private MapFieldLite<
            String, ByteString> getEntries() {
        return entries_;
    }


    public static UniversalRequestMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static UniversalRequestMessage parseFrom(
            InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    /**
     * A null key throws NullPointerException via getClass and an absent key throws
     * IllegalArgumentException; after putEntry of "a", getEntry("a") returns that value and
     * getEntry("b") throws.
     */
    public ByteString getEntry(String key) {
        key.getClass();

        Map entries = (Map) getEntries();
        if (entries.containsKey(key)) {
            return (ByteString) entries.get(key);
        } else
            throw new IllegalArgumentException();

    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UniversalRequestMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // The map field's name is followed by its default entry, which gives the runtime
                // the key and value types.
                Object[] objects = new Object[] {
                        "entries_",
                        MapEntryHolder.DEFAULT_ENTRY,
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
                // Same locking as in the other messages: read once, read again under the class
                // lock, create only if still absent.
                Parser<UniversalRequestMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (UniversalRequestMessage.class) {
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
                // Every instance counts as initialized; the set request below does nothing.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final UniversalRequestMessage DEFAULT_INSTANCE;
    static {
        // Created and registered once when the class loads.
        UniversalRequestMessage defaultInstance = new UniversalRequestMessage();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                UniversalRequestMessage.class, defaultInstance);
    }


    /**
     * Volatile so a parser stored under the lock is visible to readers outside it.
     */
    private static volatile Parser<UniversalRequestMessage> PARSER;

    /**
     * Builder for {@link UniversalRequestMessage}.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    UniversalRequestMessage, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public Builder putEntry(String key, ByteString value) {
            // Both nulls are rejected before copyOnWrite, so a failed call leaves the builder
            // unchanged.
            key.getClass();
            value.getClass();

            // Copies before mutating so a message already built from this builder keeps its
            // entries.
            copyOnWrite();
            ((UniversalRequestMessage) this.instance).getMutableEntries().put(key, value);
            return this;
        }

        public Builder removeEntry(String key) {
            key.getClass();

            // Removing an absent key leaves the map unchanged, but the copy still happens.
            copyOnWrite();
            ((UniversalRequestMessage) this.instance).getMutableEntries().remove(key);
            return this;
        }
    }

    private static final class MapEntryHolder {
        /**
         * Kept in a nested class so the entry prototype is created only when the holder is first
         * used; it types keys as strings and values as bytes.
         */
        static final MapEntryLite<
                String, ByteString> DEFAULT_ENTRY =
                MapEntryLite
                        .<String, ByteString>newDefaultInstance(
                                WireFormat.FieldType.STRING,
                                "",
                                WireFormat.FieldType.BYTES,
                                ByteString.EMPTY);
    }


}
