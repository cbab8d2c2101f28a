/*
 * Defines an immutable protobuf-lite message with two strings, a public key and an encrypted
 * private key, and Credentials nests it. Values come from newBuilder, whose Builder copies the
 * shared default before the first write, and the getters read the fields straight back.
 * dynamicMethod is the only way the lite runtime creates, describes and parses it.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/** Protobuf-lite message: PersonalKeySet, the account's key pair with the private key encrypted */
public final class CredentialsOuterClass$PersonalKeySet extends GeneratedMessageLite<CredentialsOuterClass$PersonalKeySet, CredentialsOuterClass$PersonalKeySet.Builder> implements MessageLiteOrBuilder {
    private static final CredentialsOuterClass$PersonalKeySet DEFAULT_INSTANCE;
    private static volatile Parser<CredentialsOuterClass$PersonalKeySet> PARSER;
    /**
     * Both strings default to empty, so the empty key set that Credentials returns when none is
     * set reads as two empty strings.
     */
    private String publicKey_ = "";
    private String encryptedPrivateKey_ = "";

    private CredentialsOuterClass$PersonalKeySet() {
    }

    public String getPublicKey() {
        return publicKey_;
    }

    public String getEncryptedPrivateKey() {
        return encryptedPrivateKey_;
    }

    public static Builder newBuilder() {
        // createBuilder asks dynamicMethod for NEW_BUILDER, so the builder handed back starts out
        // holding the default instance.
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static CredentialsOuterClass$PersonalKeySet getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CredentialsOuterClass$PersonalKeySet();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                // Encoded field layout for the lite runtime, matching the field names below.
                Object[] objects = {"publicKey_", "encryptedPrivateKey_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\2\0\0\1\2\2\0\0\0\1\u0208\2\u0208", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // The lock is taken only while PARSER is still null. After the first call, every
                // request returns the stored parser without locking.
                Parser<CredentialsOuterClass$PersonalKeySet> parser = PARSER;
                if (parser == null) {
                    synchronized (CredentialsOuterClass$PersonalKeySet.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // Reports every instance as initialized, so build never rejects a key set with fields
            // left unset.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs once at class load, before any getDefaultInstance or newBuilder call can read
        // DEFAULT_INSTANCE.
        CredentialsOuterClass$PersonalKeySet defaultInstance = new CredentialsOuterClass$PersonalKeySet();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(CredentialsOuterClass$PersonalKeySet.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CredentialsOuterClass$PersonalKeySet, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setPublicKey(String value) {
            // copyOnWrite gives the builder a private copy when its instance may already belong to
            // a built message, so that message keeps its public key.
            copyOnWrite();
            instance.publicKey_ = value;
            return this;
        }

        public Builder setEncryptedPrivateKey(String value) {
            copyOnWrite();
            instance.encryptedPrivateKey_ = value;
            return this;
        }
    }
}
