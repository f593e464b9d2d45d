/*
 * Protobuf-lite message that carries a repeated list of OptionValue entries. Callers get a builder
 * from newBuilder, which starts from the shared DEFAULT_INSTANCE. The builder's addAllOptions
 * calls copyOnWrite first, so it owns a private instance before the list is made mutable and
 * appended to. The protobuf runtime reaches this type through dynamicMethod to create instances
 * and builders, read the field layout and obtain a lazily created parser. The static block must
 * set DEFAULT_INSTANCE before any builder or parser is made.
 */
package gateway.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.util.List;

/**
 * Message holding a list of {@link OptionValue} entries.
 */
public final class OptionSet extends
        GeneratedMessageLite<
                OptionSet, OptionSet.OptionSetBuilder> implements
        MessageLiteOrBuilder {
    private OptionSet() {
        // Starts with the runtime's shared empty list, which cannot be modified;
        // ensureOptionsIsMutable swaps it out on the first write.
        options_ = emptyProtobufList();
    }

    private Internal.ProtobufList<OptionValue> options_;

    /**
     * Returns the backing list itself; the builder wraps it in an unmodifiable view before handing
     * it out.
     */
    public List<OptionValue> getOptionsList() {
        return options_;
    }

    private void addAllOptions(
            Iterable<? extends OptionValue> values) {
        // Must run before the append, because the current list may be the shared empty list or a
        // frozen one.
        ensureOptionsIsMutable();
        AbstractMessageLite.addAll(
                values, options_);
    }

    private void ensureOptionsIsMutable() {
        Internal.ProtobufList<OptionValue> tmp = options_;
        // Copies only when the list cannot be modified, so a second addAllOptions on the same
        // instance appends to the existing copy instead of copying again.
        if (!tmp.isModifiable()) {
            options_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static OptionSet getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Creates a new {@link OptionSet.OptionSetBuilder} to build {@link OptionSet}.
     *
     * @see OptionSet.OptionSetBuilder
     */
    public static OptionSet.OptionSetBuilder newBuilder() {
        // createBuilder goes through NEW_BUILDER below, so every builder starts from an empty
        // options list.
        return (OptionSet.OptionSetBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Builder for {@link OptionSet}.
     */
    public static final class OptionSetBuilder extends
            GeneratedMessageLite.Builder<OptionSet, OptionSet.OptionSetBuilder> implements
            MessageLiteOrBuilder {
        private OptionSetBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public List<OptionValue> getOptionsList() {
            // The view stops callers from changing the builder's instance without going through
            // copyOnWrite.
            return java.util.Collections.unmodifiableList(
                    ((OptionSet) instance).getOptionsList());
        }

        public OptionSet.OptionSetBuilder addAllOptions(
                Iterable<? extends OptionValue> values) {
            // Copies the instance before mutating it, so neither the shared default instance nor
            // an already built message is changed.
            copyOnWrite();
            ((OptionSet) instance).addAllOptions(values);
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
                return new OptionSet();
            }
            case NEW_BUILDER: {
                return new OptionSet.OptionSetBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                // Names the options_ field and its element class for the runtime, which pairs them
                // with the info string.
                Object[] objects = new Object[]{
                        "options_",
                        OptionValue.class,
                };
                String info =
                        "";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile field is read once into a local, and read
                // again under the lock, so two racing threads create only one parser.
                Parser<OptionSet> parser = PARSER;
                if (parser == null) {
                    synchronized (OptionSet.class) {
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
                // Always reports the message as initialized; the SET case below has nothing to
                // store.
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
        OptionSet defaultInstance = new OptionSet();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration lets the runtime find the default instance by class.
        GeneratedMessageLite.registerDefaultInstance(
                OptionSet.class, defaultInstance);
    }

    private static final OptionSet DEFAULT_INSTANCE;
    /**
     * Volatile so a parser published under the lock is visible to threads that read it without the
     * lock.
     */
    private static volatile Parser<OptionSet> PARSER;
}
