/*
 * Defines an immutable protobuf-lite message holding two strings, the public data and the proof,
 * which GenericLoginRequest carries as its second case. Callers fill it through newBuilder and the
 * Builder setters, which copy the shared default before writing. dynamicMethod answers the lite
 * runtime's requests for instances, builders, the field layout and a lazily made parser.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/** Protobuf-lite message: FinalRequest, the second step of a login: the client's public data and proof */
public final class Requests$FinalRequest extends GeneratedMessageLite<Requests$FinalRequest, Requests$FinalRequest.Builder> implements MessageLiteOrBuilder {
    private static final Requests$FinalRequest DEFAULT_INSTANCE;
    private static volatile Parser<Requests$FinalRequest> PARSER;
    /**
     * Both strings start empty, and the getters return that on the default instance and on any
     * message parsed without these fields.
     */
    private String publicData_ = "";
    private String proof_ = "";

    private Requests$FinalRequest() {
    }

    public String getPublicData() {
        return publicData_;
    }

    public String getProof() {
        return proof_;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Requests$FinalRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Requests$FinalRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                // Encoded field layout for the lite runtime, matching the field names below.
                Object[] objects = {"publicData_", "proof_"};
                // Renaming publicData_ or proof_ means changing the matching string in objects
                // too, since the runtime finds fields by these names.
                return newMessageInfo(DEFAULT_INSTANCE, "\0\2\0\0\1\2\2\0\0\0\1\u0208\2\u0208", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // A plain volatile read comes first. The class lock and the second read run only
                // while no parser has been stored yet.
                Parser<Requests$FinalRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Requests$FinalRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // Every instance counts as initialized, so build and parsing never fail for want of a
            // field.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Created during class loading, before the first newBuilder call reaches the Builder
        // constructor that needs it.
        Requests$FinalRequest defaultInstance = new Requests$FinalRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Requests$FinalRequest.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Requests$FinalRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setPublicData(String value) {
            copyOnWrite();
            instance.publicData_ = value;
            return this;
        }

        public Builder setProof(String value) {
            // copyOnWrite runs first, so a message already built keeps its old proof.
            copyOnWrite();
            instance.proof_ = value;
            return this;
        }
    }
}
