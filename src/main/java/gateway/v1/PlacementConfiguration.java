/*
 * Defines a protobuf-lite message holding a byte-string token and a string id. The protobuf
 * runtime drives it through dynamicMethod, passing a selector to get new messages, builders,
 * schema info, the default instance or a parser. A single default instance, built once in the
 * static initializer, backs getDefaultInstance, every Builder and the parser.
 */
package gateway.v1;

public final class PlacementConfiguration extends
        com.google.protobuf.GeneratedMessageLite<
                PlacementConfiguration, PlacementConfiguration.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static volatile com.google.protobuf.Parser<PlacementConfiguration> PARSER;

    /**
     * Both fields start empty rather than null, so the default instance and each fresh message
     * read as empty.
     */
    private PlacementConfiguration() {
        configurationToken_ = com.google.protobuf.ByteString.EMPTY;
        placementId_ = "";
    }
    private com.google.protobuf.ByteString configurationToken_;
    private String placementId_;

    public static PlacementConfiguration getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PlacementConfiguration.Builder newBuilder() {
        return (PlacementConfiguration.Builder) DEFAULT_INSTANCE.h1();
    }

    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // Gives the runtime a blank mutable message to fill, for example while parsing.
                return new PlacementConfiguration();
            case NEW_BUILDER:
                return new PlacementConfiguration.Builder();
            case BUILD_MESSAGE_INFO: {
                // Field names are resolved reflectively by the protobuf runtime
                Object[] objects = {"bitField0_", "configurationToken_", "placementId_", ""};
                return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Double-checked locking: the volatile field is read once into a local, then
                // re-read under the class lock, so concurrent first callers end up sharing one
                // parser instance.
                com.google.protobuf.Parser<PlacementConfiguration> parser = PARSER;
                if (parser == null) {
                    synchronized (PlacementConfiguration.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports 1 (initialized), so no initialization check ever fails for this
                // message.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // Any selector not handled above is rejected.
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    PlacementConfiguration, PlacementConfiguration.Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Every builder is seeded from the shared default instance.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    private static final PlacementConfiguration DEFAULT_INSTANCE;
    static {
        // Runs once when the class loads; registering the instance lets the runtime look it up by
        // class.
        PlacementConfiguration defaultInstance = new PlacementConfiguration();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                PlacementConfiguration.class, defaultInstance);
    }
}
