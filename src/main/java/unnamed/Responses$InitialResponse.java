/*
 * Carries the server's first answer on the login stream as three text fields. All three start as
 * empty text, so a field the server left out reads as empty rather than null. The lite runtime
 * builds and parses the message through dynamicMethod, from the default instance that the static
 * block creates and registers. The Builder changes a private copy one field at a time before build
 * hands it out.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/** Protobuf-lite message: InitialResponse, the server's public data, salt and identifier */
public final class Responses$InitialResponse extends GeneratedMessageLite<Responses$InitialResponse, Responses$InitialResponse.Builder> implements MessageLiteOrBuilder {
    private static final Responses$InitialResponse DEFAULT_INSTANCE;
    private static volatile Parser<Responses$InitialResponse> PARSER;
    /**
     * Written by the Builder setters and by the parser; everything else reads them through the
     * getters.
     */
    private String publicData_ = "";
    private String salt_ = "";
    private String identifier_ = "";

    private Responses$InitialResponse() {
    }

    public String getPublicData() {
        return publicData_;
    }

    public String getSalt() {
        return salt_;
    }

    public String getIdentifier() {
        return identifier_;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Responses$InitialResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Responses$InitialResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                // Encoded field layout for the lite runtime, matching the field names below.
                Object[] objects = {"publicData_", "salt_", "identifier_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\3\0\0\1\3\3\0\0\0\1\u0208\2\u0208\3\u0208", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // A single parser is created lazily, and the repeated null test under the lock
                // keeps two threads from each making one.
                Parser<Responses$InitialResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$InitialResponse.class) {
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
                // A message of plain text fields has nothing required, so it is always reported as
                // initialized.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        Responses$InitialResponse defaultInstance = new Responses$InitialResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Responses$InitialResponse.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Responses$InitialResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            // The builder works on its own instance made from the default, so the shared default
            // is never changed.
            super(DEFAULT_INSTANCE);
        }

        public Builder setPublicData(String value) {
            // copyOnWrite detaches the builder from any message it has already built before this
            // field changes.
            copyOnWrite();
            instance.publicData_ = value;
            return this;
        }

        public Builder setSalt(String value) {
            copyOnWrite();
            instance.salt_ = value;
            return this;
        }

        public Builder setIdentifier(String value) {
            copyOnWrite();
            instance.identifier_ = value;
            return this;
        }
    }
}
