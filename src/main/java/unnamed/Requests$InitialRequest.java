/*
 * Defines an immutable protobuf-lite message with four strings and a nested DeviceInfoRequest,
 * which GenericLoginRequest carries as its first case. Builder setters copy the shared default
 * before writing. The device info can be given as a built message or as a builder, which is built
 * at once. getDeviceInfo never returns null, and dynamicMethod gives the runtime instances,
 * builders, the layout and a single parser.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/** Protobuf-lite message: InitialRequest, the first step of a login: who signs in and from where */
public final class Requests$InitialRequest extends GeneratedMessageLite<Requests$InitialRequest, Requests$InitialRequest.Builder> implements MessageLiteOrBuilder {
    private static final Requests$InitialRequest DEFAULT_INSTANCE;
    private static volatile Parser<Requests$InitialRequest> PARSER;
    /**
     * Strings start empty, so an unset email or token reads as an empty string.
     */
    private String email_ = "";
    private String otpToken_ = "";
    /**
     * Null until set. getDeviceInfo swaps null for the empty DeviceInfoRequest, whose type reads
     * as Google and whose strings are empty.
     */
    private DeviceInfo$DeviceInfoRequest deviceInfo_;
    private String firebaseToken_ = "";
    private String domainSsoToken_ = "";

    private Requests$InitialRequest() {
    }

    public String getEmail() {
        return email_;
    }

    public String getOtpToken() {
        return otpToken_;
    }

    public DeviceInfo$DeviceInfoRequest getDeviceInfo() {
        return deviceInfo_ == null ? DeviceInfo$DeviceInfoRequest.getDefaultInstance() : deviceInfo_;
    }

    public String getFirebaseToken() {
        return firebaseToken_;
    }

    public String getDomainSsoToken() {
        return domainSsoToken_;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Requests$InitialRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Requests$InitialRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                // Encoded field layout for the lite runtime, matching the field names below.
                Object[] objects = {"email_", "otpToken_", "deviceInfo_", "firebaseToken_", "domainSsoToken_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\5\0\0\1\5\5\0\0\0\1\u0208\2\u0208\3\11\4\u0208\5\u0208", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // A volatile read without a lock comes first. The lock and the re-check run only
                // while PARSER is still null, so at most one parser is stored.
                Parser<Requests$InitialRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Requests$InitialRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // Returns 1 for every instance, so build never rejects a request with fields left
            // unset.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Set at class load, before any builder or parser can ask for DEFAULT_INSTANCE.
        Requests$InitialRequest defaultInstance = new Requests$InitialRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Requests$InitialRequest.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Requests$InitialRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setEmail(String value) {
            copyOnWrite();
            instance.email_ = value;
            return this;
        }

        public Builder setOtpToken(String value) {
            copyOnWrite();
            instance.otpToken_ = value;
            return this;
        }

        public Builder setDeviceInfo(DeviceInfo$DeviceInfoRequest value) {
            copyOnWrite();
            // Keeps the given message itself; built messages don't change, so several requests may
            // share one.
            instance.deviceInfo_ = value;
            return this;
        }

        public Builder setDeviceInfo(DeviceInfo$DeviceInfoRequest.Builder value) {
            copyOnWrite();
            // Builds the builder now, so edits made to it afterwards leave this request's device
            // info unchanged.
            instance.deviceInfo_ = value.build();
            return this;
        }

        public Builder setFirebaseToken(String value) {
            copyOnWrite();
            instance.firebaseToken_ = value;
            return this;
        }

        public Builder setDomainSsoToken(String value) {
            copyOnWrite();
            // copyOnWrite runs first, so a request already built keeps its earlier SSO token.
            instance.domainSsoToken_ = value;
            return this;
        }
    }
}
