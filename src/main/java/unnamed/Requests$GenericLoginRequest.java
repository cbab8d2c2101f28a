/*
 * Defines a protobuf-lite message whose single payload is either an InitialRequest or a
 * FinalRequest, kept in one field with a number saying which. Builder setters write the payload
 * and the number together, so setting one case drops the other. Getters return the stored message
 * only when the case matches, and the empty default otherwise. getRequestCase names the case, and
 * dynamicMethod lists both payload classes in the layout.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/** Protobuf-lite message: GenericLoginRequest, one message of the login stream from the client */
public final class Requests$GenericLoginRequest extends GeneratedMessageLite<Requests$GenericLoginRequest, Requests$GenericLoginRequest.Builder> implements MessageLiteOrBuilder {
    private static final Requests$GenericLoginRequest DEFAULT_INSTANCE;
    private static volatile Parser<Requests$GenericLoginRequest> PARSER;
    /**
     * Says which payload request_ holds: 0 for none, 1 for InitialRequest and 2 for FinalRequest,
     * matching RequestCase's values.
     */
    private int requestCase_ = 0;
    /**
     * Null while requestCase_ is 0. Otherwise it holds the message the case names, which the
     * getters cast to that type.
     */
    private Object request_;

    private Requests$GenericLoginRequest() {
    }

    public RequestCase getRequestCase() {
        // The Builder only ever stores 0, 1 or 2, so this always finds a constant for messages
        // built here.
        return RequestCase.forNumber(requestCase_);
    }

    public Requests$InitialRequest getInitialRequest() {
        // Reading the other case never throws: after setFinalRequest, getInitialRequest returns
        // the empty InitialRequest default instead of casting the FinalRequest.
        return requestCase_ == 1 ? (Requests$InitialRequest) request_ : Requests$InitialRequest.getDefaultInstance();
    }

    public Requests$FinalRequest getFinalRequest() {
        return requestCase_ == 2 ? (Requests$FinalRequest) request_ : Requests$FinalRequest.getDefaultInstance();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Requests$GenericLoginRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Requests$GenericLoginRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                // Encoded field layout for the lite runtime, matching the field names below.
                Object[] objects = {"request_", "requestCase_", Requests$InitialRequest.class, Requests$FinalRequest.class};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\2\1\0\1\2\2\0\0\0\1<\0\2<\0", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Requests$GenericLoginRequest> parser = PARSER;
                // The class lock is taken only while no parser is stored, and PARSER is read again
                // inside it before one is made.
                if (parser == null) {
                    synchronized (Requests$GenericLoginRequest.class) {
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
        Requests$GenericLoginRequest defaultInstance = new Requests$GenericLoginRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Requests$GenericLoginRequest.class, defaultInstance);
    }

    public enum RequestCase {
        INITIAL_REQUEST(1),
        FINAL_REQUEST(2),
        /**
         * REQUEST_NOT_SET is 0, the case of the default instance and of any message with neither
         * payload set.
         */
        REQUEST_NOT_SET(0);

        private final int value;

        RequestCase(int value) {
            this.value = value;
        }

        /**
         * Returns null for a number outside 0 to 2.
         */
        public static RequestCase forNumber(int value) {
            for (RequestCase c : values()) {
                if (c.value == value) return c;
            }
            return null;
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Requests$GenericLoginRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setInitialRequest(Requests$InitialRequest value) {
            copyOnWrite();
            instance.request_ = value;
            // The case is written along with the payload. Without it, getInitialRequest would
            // return the default even though request_ held a message.
            instance.requestCase_ = 1;
            return this;
        }

        public Builder setInitialRequest(Requests$InitialRequest.Builder value) {
            copyOnWrite();
            instance.request_ = value.build();
            instance.requestCase_ = 1;
            return this;
        }

        public Builder setFinalRequest(Requests$FinalRequest value) {
            copyOnWrite();
            instance.request_ = value;
            // Replaces whatever InitialRequest was held, since both cases share request_.
            instance.requestCase_ = 2;
            return this;
        }

        public Builder setFinalRequest(Requests$FinalRequest.Builder value) {
            copyOnWrite();
            instance.request_ = value.build();
            instance.requestCase_ = 2;
            return this;
        }
    }
}
