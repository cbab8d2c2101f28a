/*
 * Defines an immutable protobuf-lite message with a token, two salts and a nested PersonalKeySet
 * message. Builders start from the shared default instance and copy it before each write, so built
 * messages never change. The lite runtime encodes and parses it, including the nested key set,
 * through dynamicMethod. Reads of an unset field give empty strings or the empty key set, not
 * null.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/** Protobuf-lite message: Credentials, the account's API key token, its salts and key set */
public final class CredentialsOuterClass$Credentials extends GeneratedMessageLite<CredentialsOuterClass$Credentials, CredentialsOuterClass$Credentials.Builder> implements MessageLiteOrBuilder {
    private static final CredentialsOuterClass$Credentials DEFAULT_INSTANCE;
    private static volatile Parser<CredentialsOuterClass$Credentials> PARSER;
    private String token_ = "";
    /**
     * Left null until set. getPersonalKeyset turns null into the empty PersonalKeySet default, so
     * callers get empty strings from it rather than a null pointer.
     */
    private CredentialsOuterClass$PersonalKeySet personalKeyset_;
    private String salt_ = "";
    private String hmacSalt_ = "";

    private CredentialsOuterClass$Credentials() {
    }

    public String getToken() {
        return token_;
    }

    public CredentialsOuterClass$PersonalKeySet getPersonalKeyset() {
        return personalKeyset_ == null ? CredentialsOuterClass$PersonalKeySet.getDefaultInstance() : personalKeyset_;
    }

    public String getSalt() {
        return salt_;
    }

    public String getHmacSalt() {
        return hmacSalt_;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static CredentialsOuterClass$Credentials getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CredentialsOuterClass$Credentials();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                // Encoded field layout for the lite runtime, matching the field names below.
                Object[] objects = {"token_", "personalKeyset_", "salt_", "hmacSalt_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\4\0\0\1\4\4\0\0\0\1\u0208\2\11\3\u0208\4\u0208", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // The field is read once without a lock. Only while it is still null does the
                // thread take the class lock and check again, so exactly one parser is ever
                // stored.
                Parser<CredentialsOuterClass$Credentials> parser = PARSER;
                if (parser == null) {
                    synchronized (CredentialsOuterClass$Credentials.class) {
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
                // Always 1: the message never reports a missing field, and nothing needs storing
                // when the runtime asks to memoize.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Registering under the class lets the lite runtime find this default by class, as it does
        // for nested message types.
        CredentialsOuterClass$Credentials defaultInstance = new CredentialsOuterClass$Credentials();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(CredentialsOuterClass$Credentials.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CredentialsOuterClass$Credentials, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setToken(String value) {
            copyOnWrite();
            instance.token_ = value;
            return this;
        }

        public Builder setPersonalKeyset(CredentialsOuterClass$PersonalKeySet value) {
            copyOnWrite();
            // Stores the given message itself, which other messages may also hold, since a built
            // message does not change.
            instance.personalKeyset_ = value;
            return this;
        }

        public Builder setPersonalKeyset(CredentialsOuterClass$PersonalKeySet.Builder value) {
            copyOnWrite();
            // Builds the given builder now, so changes made to that builder later do not reach
            // this message.
            instance.personalKeyset_ = value.build();
            return this;
        }

        public Builder setSalt(String value) {
            copyOnWrite();
            instance.salt_ = value;
            return this;
        }

        public Builder setHmacSalt(String value) {
            copyOnWrite();
            instance.hmacSalt_ = value;
            return this;
        }
    }
}
