/*
 * Holds the failure a login step reports, as a numeric code and a text. The lite protobuf runtime
 * creates, describes and parses it through dynamicMethod, starting from the one default instance
 * that the static block creates and registers. The constructor is private, so instances come only
 * from that default, from newBuilder or from a parser. A Builder changes its own copy and hands it
 * out through build, so a message that has been built does not change afterwards.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/** Protobuf-lite message: ErrorResponse, why a login step failed */
public final class Responses$ErrorResponse extends GeneratedMessageLite<Responses$ErrorResponse, Responses$ErrorResponse.Builder> implements MessageLiteOrBuilder {
    private static final Responses$ErrorResponse DEFAULT_INSTANCE;
    private static volatile Parser<Responses$ErrorResponse> PARSER;
    /**
     * Kept as the raw wire number rather than an enum, so getCode can map it and a number unknown
     * to this build is not lost.
     */
    private int code_;
    private String message_ = "";

    private Responses$ErrorResponse() {
    }

    public ErrorCode getCode() {
        // forNumber gives null for a number with no constant here, and the next line turns that
        // into UNRECOGNIZED, so callers always get a constant and never null.
        ErrorCode result = ErrorCode.forNumber(code_);
        return result == null ? ErrorCode.UNRECOGNIZED : result;
    }

    public String getMessage() {
        return message_;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Responses$ErrorResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Responses$ErrorResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                // Encoded field layout for the lite runtime, matching the field names below.
                Object[] objects = {"code_", "message_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\2\0\0\1\2\2\0\0\0\1\14\2\u0208", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Responses$ErrorResponse> parser = PARSER;
                // The check is repeated under the class lock so that two threads racing here
                // create only one parser; PARSER is volatile, so the unlocked read sees a fully
                // built object.
                if (parser == null) {
                    synchronized (Responses$ErrorResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always 1, because no field is required: every instance counts as initialized,
                // and build never fails over missing fields.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        Responses$ErrorResponse defaultInstance = new Responses$ErrorResponse();
        DEFAULT_INSTANCE = defaultInstance;
        // Registered so the runtime can find the default instance by class, as it must when this
        // message is parsed nested inside another.
        GeneratedMessageLite.registerDefaultInstance(Responses$ErrorResponse.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Responses$ErrorResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setCode(ErrorCode value) {
            // copyOnWrite copies the instance first if it was already built, so earlier build
            // results keep their old values.
            copyOnWrite();
            instance.code_ = value.getNumber();
            return this;
        }

        public Builder setMessage(String value) {
            copyOnWrite();
            instance.message_ = value;
            return this;
        }
    }
}
