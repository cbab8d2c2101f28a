/*
 * Carries the last server answer of a successful login: the server's proof and session salt as
 * text, and the credentials and account as nested messages. The lite runtime drives creation and
 * parsing through dynamicMethod, from the default instance built in the static block, and the
 * Builder edits a copy of that instance one field at a time. The nested fields stay null until
 * they are set, and their getters hide this by returning the nested type's default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/** Protobuf-lite message: FinalLoginResponseV2, the server's proof, the credentials and the account */
public final class Responses$FinalLoginResponseV2 extends GeneratedMessageLite<Responses$FinalLoginResponseV2, Responses$FinalLoginResponseV2.Builder> implements MessageLiteOrBuilder {
    private static final Responses$FinalLoginResponseV2 DEFAULT_INSTANCE;
    private static volatile Parser<Responses$FinalLoginResponseV2> PARSER;
    /**
     * Text fields start as empty strings, so an unset proof or salt reads as empty, not null.
     */
    private String proof_ = "";
    /**
     * Null until it is set or parsed; getCredentials reads null as the default Credentials
     * message.
     */
    private CredentialsOuterClass$Credentials credentials_;
    private String sessionSalt_ = "";
    private BulkAccountV2OuterClass$BulkAccountV2 bulkAccount_;

    private Responses$FinalLoginResponseV2() {
    }

    public String getProof() {
        return proof_;
    }

    public CredentialsOuterClass$Credentials getCredentials() {
        // An unset field gives the default instance, so callers can chain reads without null
        // checks, but an unset value and an empty one look the same here.
        return credentials_ == null ? CredentialsOuterClass$Credentials.getDefaultInstance() : credentials_;
    }

    public String getSessionSalt() {
        return sessionSalt_;
    }

    public BulkAccountV2OuterClass$BulkAccountV2 getBulkAccount() {
        // Same rule as getCredentials, with the default BulkAccountV2 standing in for an unset
        // account.
        return bulkAccount_ == null ? BulkAccountV2OuterClass$BulkAccountV2.getDefaultInstance() : bulkAccount_;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Responses$FinalLoginResponseV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Responses$FinalLoginResponseV2();
            case NEW_BUILDER:
                return new Builder();
            // The runtime matches the names in objects against this class's fields by reflection,
            // so renaming a field without changing its entry breaks parsing.
            case BUILD_MESSAGE_INFO: {
                // Encoded field layout for the lite runtime, matching the field names below.
                Object[] objects = {"proof_", "credentials_", "sessionSalt_", "bulkAccount_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\4\0\0\1\4\4\0\0\0\1\u0208\2\11\3\u0208\4\11", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // A single shared parser is created lazily; the second null test under the lock
                // stops two threads from each creating one.
                Parser<Responses$FinalLoginResponseV2> parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$FinalLoginResponseV2.class) {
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
                // No field is required, so every instance is reported as initialized.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        Responses$FinalLoginResponseV2 defaultInstance = new Responses$FinalLoginResponseV2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Responses$FinalLoginResponseV2.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Responses$FinalLoginResponseV2, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setProof(String value) {
            // copyOnWrite detaches the builder from any message it has already built before the
            // field changes.
            copyOnWrite();
            instance.proof_ = value;
            return this;
        }

        public Builder setCredentials(CredentialsOuterClass$Credentials value) {
            copyOnWrite();
            instance.credentials_ = value;
            return this;
        }

        public Builder setCredentials(CredentialsOuterClass$Credentials.Builder value) {
            copyOnWrite();
            // The passed builder is built at once, so later changes to that builder do not reach
            // this message.
            instance.credentials_ = value.build();
            return this;
        }

        public Builder setSessionSalt(String value) {
            copyOnWrite();
            instance.sessionSalt_ = value;
            return this;
        }

        public Builder setBulkAccount(BulkAccountV2OuterClass$BulkAccountV2 value) {
            copyOnWrite();
            instance.bulkAccount_ = value;
            return this;
        }

        public Builder setBulkAccount(BulkAccountV2OuterClass$BulkAccountV2.Builder value) {
            copyOnWrite();
            instance.bulkAccount_ = value.build();
            return this;
        }
    }
}
