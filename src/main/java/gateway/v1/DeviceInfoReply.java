/*
 * Defines an immutable protobuf-lite message holding two optional submessages: static device info
 * and dynamic device info. Presence is tracked by whether each field is null, and getters
 * substitute the submessage's default instance, so reads never return null. The message's private
 * setters are called only through the nested Builder, which calls c1() and then forwards each
 * write to b. The protobuf runtime drives creation, schema lookup and parsing through
 * dynamicMethod, which depends on the shared DEFAULT_INSTANCE set up in the static block.
 */
package gateway.v1;

import proto.DeviceInfoReplyOrBuilder;

public final class DeviceInfoReply extends
            com.google.protobuf.GeneratedMessageLite<
                    DeviceInfoReply, DeviceInfoReply.Builder>
            implements DeviceInfoReplyOrBuilder {
        private DeviceInfoReply() {
        }
        /**
         * Null means the field was never set; hasStaticDeviceInfo reports exactly this, because
         * the getter below hides it.
         */
        private StaticDeviceInfo staticDeviceInfo_;
        @Override
        public boolean hasStaticDeviceInfo() {
            return staticDeviceInfo_ != null;
        }
        @Override
        public StaticDeviceInfo getStaticDeviceInfo() {
            // Returning the default instance instead of null lets callers chain reads; use
            // hasStaticDeviceInfo to tell an unset field from one set to an empty value.
            return staticDeviceInfo_ == null ? StaticDeviceInfo.getDefaultInstance() : staticDeviceInfo_;
        }
        private void setStaticDeviceInfo(StaticDeviceInfo value) {
            // getClass() throws NullPointerException on null, so a null argument fails here and
            // the field cannot be reset to unset this way.
            value.getClass();
            staticDeviceInfo_ = value;
        }

        private DynamicDeviceInfo dynamicDeviceInfo_;
        @Override
        public boolean hasDynamicDeviceInfo() {
            return dynamicDeviceInfo_ != null;
        }
        @Override
        public DynamicDeviceInfo getDynamicDeviceInfo() {
            return dynamicDeviceInfo_ == null ? DynamicDeviceInfo.getDefaultInstance() : dynamicDeviceInfo_;
        }
        private void setDynamicDeviceInfo(DynamicDeviceInfo value) {
            // Same null rejection as the static setter, so presence can only go from unset to set.
            value.getClass();
            dynamicDeviceInfo_ = value;
        }

        public static DeviceInfoReply getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            // The runtime sends each operation it needs here; any operation not listed falls
            // through to the exception at the end.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DeviceInfoReply();
                }

                case NEW_BUILDER: {
                    return new Builder();
                }

                case BUILD_MESSAGE_INFO: {
                    // The runtime resolves these strings against the declared field names, so
                    // renaming staticDeviceInfo_ or dynamicDeviceInfo_ without updating this array
                    // breaks the message.
                    Object[] objects = new Object[]{
                            "staticDeviceInfo_",
                            "dynamicDeviceInfo_",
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
                    com.google.protobuf.Parser<DeviceInfoReply> parser = PARSER;
                    // Double-checked locking: the volatile PARSER lets the unsynchronized check
                    // see a fully built parser, and the second check under the lock stops two
                    // threads from each creating one.
                    if (parser == null) {
                        synchronized (DeviceInfoReply.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<DeviceInfoReply>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    // The message has no required fields, so it always reports itself as
                    // initialized and never stores the memoized result.
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final DeviceInfoReply DEFAULT_INSTANCE;
        static {
            // The default instance must be created and registered before any Builder or parser
            // exists, since both are built from it.
            DEFAULT_INSTANCE = new DeviceInfoReply();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    DeviceInfoReply.class, DEFAULT_INSTANCE);
        }

        public static DeviceInfoReply.Builder newBuilder() {
            return (DeviceInfoReply.Builder) DEFAULT_INSTANCE.h1();
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        DeviceInfoReply, DeviceInfoReply.Builder>
                implements DeviceInfoReplyOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
            @Override
            public boolean hasStaticDeviceInfo() {
                return b.hasStaticDeviceInfo();
            }
            @Override
            public StaticDeviceInfo getStaticDeviceInfo() {
                return b.getStaticDeviceInfo();
            }

            @Override
            public boolean hasDynamicDeviceInfo() {
                return b.hasDynamicDeviceInfo();
            }
            @Override
            public DynamicDeviceInfo getDynamicDeviceInfo() {
                return b.getDynamicDeviceInfo();
            }

            public DeviceInfoReply.Builder setDynamicDeviceInfo(DynamicDeviceInfo value) {
                // c1() runs before every write, so the forwarded setter acts on whatever b refers
                // to after that call.
                c1();
                b.setDynamicDeviceInfo(value);
                return this;
            }

            public DeviceInfoReply.Builder setStaticDeviceInfo(StaticDeviceInfo value) {
                c1();
                b.setStaticDeviceInfo(value);
                return this;
            }
        }

        private static volatile com.google.protobuf.Parser<DeviceInfoReply> PARSER;
    }
