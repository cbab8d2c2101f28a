/*
 * Defines an immutable protobuf-lite message with six strings and a device type, built through its
 * Builder and read through getters. The type is stored as its wire number and turned back into a
 * DeviceType on each read, so a number this code doesn't know is kept after parsing. Builders copy
 * the shared default before writing. dynamicMethod serves the runtime its instances, builders, the
 * layout and one parser.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/** Protobuf-lite message: DeviceInfoRequest, the device a login comes from */
public final class DeviceInfo$DeviceInfoRequest extends GeneratedMessageLite<DeviceInfo$DeviceInfoRequest, DeviceInfo$DeviceInfoRequest.Builder> implements MessageLiteOrBuilder {
    private static final DeviceInfo$DeviceInfoRequest DEFAULT_INSTANCE;
    private static volatile Parser<DeviceInfo$DeviceInfoRequest> PARSER;
    private String name_ = "";
    private String subName_ = "";
    private String token_ = "";
    /**
     * Kept as the raw number rather than the enum. It starts at 0, which getType reads as Google,
     * so an unset type and an explicit Google look the same.
     */
    private int type_;
    private String pushToken_ = "";
    private String osVersion_ = "";
    private String appVersion_ = "";

    private DeviceInfo$DeviceInfoRequest() {
    }

    public String getName() {
        return name_;
    }

    public String getSubName() {
        return subName_;
    }

    public String getToken() {
        return token_;
    }

    public DeviceType getType() {
        // Converts the number on each call: 0 gives Google, while any other number, say 3, gets
        // null from forNumber and is reported as UNRECOGNIZED.
        DeviceType result = DeviceType.forNumber(type_);
        return result == null ? DeviceType.UNRECOGNIZED : result;
    }

    public String getPushToken() {
        return pushToken_;
    }

    public String getOsVersion() {
        return osVersion_;
    }

    public String getAppVersion() {
        return appVersion_;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static DeviceInfo$DeviceInfoRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DeviceInfo$DeviceInfoRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                // Encoded field layout for the lite runtime, matching the field names below.
                Object[] objects = {"name_", "subName_", "token_", "type_", "pushToken_", "osVersion_", "appVersion_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\7\0\0\1\7\7\0\0\0\1\u0208\2\u0208\3\u0208\4\14\5\u0208\6\u0208\7\u0208", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Double-checked: the volatile read skips the lock once a parser exists, and the
                // second read inside the lock stops a second parser being made.
                Parser<DeviceInfo$DeviceInfoRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceInfo$DeviceInfoRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // Returns 1 without checking any field, so build never rejects an instance.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Set during class loading, so DEFAULT_INSTANCE is never null when newBuilder or
        // GET_DEFAULT_INSTANCE reads it.
        DeviceInfo$DeviceInfoRequest defaultInstance = new DeviceInfo$DeviceInfoRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(DeviceInfo$DeviceInfoRequest.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DeviceInfo$DeviceInfoRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setName(String value) {
            // Each setter copies first, then writes one field and returns the builder so that
            // calls can be chained.
            copyOnWrite();
            instance.name_ = value;
            return this;
        }

        public Builder setSubName(String value) {
            copyOnWrite();
            instance.subName_ = value;
            return this;
        }

        public Builder setToken(String value) {
            copyOnWrite();
            instance.token_ = value;
            return this;
        }

        public Builder setType(DeviceType value) {
            copyOnWrite();
            // Stores value.getNumber(). Passing UNRECOGNIZED makes getNumber throw
            // IllegalArgumentException before the field is written.
            instance.type_ = value.getNumber();
            return this;
        }

        public Builder setPushToken(String value) {
            copyOnWrite();
            instance.pushToken_ = value;
            return this;
        }

        public Builder setOsVersion(String value) {
            copyOnWrite();
            instance.osVersion_ = value;
            return this;
        }

        public Builder setAppVersion(String value) {
            copyOnWrite();
            instance.appVersion_ = value;
            return this;
        }
    }
}
