/*
 * Wraps each message the server sends on the login stream as exactly one of three answers: an
 * error, the initial response or the final result. responseCase_ records which one response_
 * holds, using the numbers of ResponseCase, where 0 means none. Getters check the case before they
 * cast, and every setter writes the value and the case together. As with the other messages, the
 * lite runtime creates, describes and parses it through dynamicMethod and the default instance
 * registered in the static block.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/** Protobuf-lite message: GenericLoginResponseV2, one message of the login stream from the server */
public final class Responses$GenericLoginResponseV2 extends GeneratedMessageLite<Responses$GenericLoginResponseV2, Responses$GenericLoginResponseV2.Builder> implements MessageLiteOrBuilder {
    private static final Responses$GenericLoginResponseV2 DEFAULT_INSTANCE;
    private static volatile Parser<Responses$GenericLoginResponseV2> PARSER;
    /**
     * Which answer response_ holds: 1 error, 2 initial, 3 final, 0 none; it starts at 0, so a new
     * message has no answer.
     */
    private int responseCase_ = 0;
    /**
     * Holds an ErrorResponse, InitialResponse or FinalLoginResponseV2, as responseCase_ says; it
     * is null in a new message.
     */
    private Object response_;

    private Responses$GenericLoginResponseV2() {
    }

    public ResponseCase getResponseCase() {
        // Gives null for any number outside 0 to 3, because forNumber finds no constant for it.
        return ResponseCase.forNumber(responseCase_);
    }

    public Responses$ErrorResponse getError() {
        // Reading a case that is not set returns that type's default instance instead of failing a
        // cast; for example, with case 3 set, getError returns an empty ErrorResponse.
        return responseCase_ == 1 ? (Responses$ErrorResponse) response_ : Responses$ErrorResponse.getDefaultInstance();
    }

    public Responses$InitialResponse getInitialResponse() {
        return responseCase_ == 2 ? (Responses$InitialResponse) response_ : Responses$InitialResponse.getDefaultInstance();
    }

    public Responses$FinalLoginResponseV2 getFinalResponse() {
        return responseCase_ == 3 ? (Responses$FinalLoginResponseV2) response_ : Responses$FinalLoginResponseV2.getDefaultInstance();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Responses$GenericLoginResponseV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Responses$GenericLoginResponseV2();
            case NEW_BUILDER:
                return new Builder();
            // The three message classes are listed after the oneof's value and case fields so the
            // runtime knows which message type to create for each case.
            case BUILD_MESSAGE_INFO: {
                // Encoded field layout for the lite runtime, matching the field names below.
                Object[] objects = {"response_", "responseCase_", Responses$ErrorResponse.class, Responses$InitialResponse.class, Responses$FinalLoginResponseV2.class};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\3\1\0\1\3\3\0\0\0\1<\0\2<\0\3<\0", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Responses$GenericLoginResponseV2> parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$GenericLoginResponseV2.class) {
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
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        Responses$GenericLoginResponseV2 defaultInstance = new Responses$GenericLoginResponseV2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Responses$GenericLoginResponseV2.class, defaultInstance);
    }

    /**
     * Each number here is the one that the Builder setters write to responseCase_.
     */
    public enum ResponseCase {
        ERROR(1),
        INITIAL_RESPONSE(2),
        FINAL_RESPONSE(3),
        RESPONSE_NOT_SET(0);

        private final int value;

        ResponseCase(int value) {
            this.value = value;
        }

        /**
         * A linear search over the four constants that returns null for any other number.
         */
        public static ResponseCase forNumber(int value) {
            for (ResponseCase c : values()) {
                if (c.value == value) return c;
            }
            return null;
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Responses$GenericLoginResponseV2, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Setting any case replaces whatever response_ held: after setError and then
         * setFinalResponse, the case is 3 and getError returns the default.
         */
        public Builder setError(Responses$ErrorResponse value) {
            copyOnWrite();
            instance.response_ = value;
            instance.responseCase_ = 1;
            return this;
        }

        public Builder setError(Responses$ErrorResponse.Builder value) {
            copyOnWrite();
            // The builder is built at once, so later changes to it do not show in this message.
            instance.response_ = value.build();
            instance.responseCase_ = 1;
            return this;
        }

        public Builder setInitialResponse(Responses$InitialResponse value) {
            copyOnWrite();
            instance.response_ = value;
            instance.responseCase_ = 2;
            return this;
        }

        public Builder setInitialResponse(Responses$InitialResponse.Builder value) {
            copyOnWrite();
            instance.response_ = value.build();
            instance.responseCase_ = 2;
            return this;
        }

        public Builder setFinalResponse(Responses$FinalLoginResponseV2 value) {
            copyOnWrite();
            instance.response_ = value;
            instance.responseCase_ = 3;
            return this;
        }

        public Builder setFinalResponse(Responses$FinalLoginResponseV2.Builder value) {
            copyOnWrite();
            instance.response_ = value.build();
            instance.responseCase_ = 3;
            return this;
        }
    }
}
