/*
 * Defines an immutable protobuf-lite message with an email, a user id, a plan type and two flags,
 * read through plain getters. New values come from newBuilder, whose Builder starts from the
 * shared default instance and copies it before each write. The lite runtime reaches the class only
 * through dynamicMethod, which hands out instances, builders, the field layout, the default and
 * one lazily made parser. Class loading runs the static block first, so DEFAULT_INSTANCE is set
 * before newBuilder or the Builder constructor use it.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/** Protobuf-lite message: BulkAccountV2, the account as the login answers it */
public final class BulkAccountV2OuterClass$BulkAccountV2 extends GeneratedMessageLite<BulkAccountV2OuterClass$BulkAccountV2, BulkAccountV2OuterClass$BulkAccountV2.Builder> implements MessageLiteOrBuilder {
    /**
     * Holds every field's default and is handed to anyone asking for the default, so it is never
     * written. Builders write only to their own copies.
     */
    private static final BulkAccountV2OuterClass$BulkAccountV2 DEFAULT_INSTANCE;
    /**
     * Stays null until the first GET_PARSER request. It is volatile, so the parser stored under
     * the lock below is seen whole by threads that read it without locking.
     */
    private static volatile Parser<BulkAccountV2OuterClass$BulkAccountV2> PARSER;
    /**
     * Strings start empty, the id at zero and the flags false. A message that never had a field
     * set returns these values from its getters.
     */
    private String email_ = "";
    private long userId_;
    private String planType_ = "";
    private boolean proMode_;
    private boolean hasSso_;

    private BulkAccountV2OuterClass$BulkAccountV2() {
    }

    public String getEmail() {
        return email_;
    }

    public long getUserId() {
        return userId_;
    }

    public String getPlanType() {
        return planType_;
    }

    public boolean getProMode() {
        return proMode_;
    }

    public boolean getHasSso() {
        return hasSso_;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountV2OuterClass$BulkAccountV2();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                // Encoded field layout for the lite runtime, matching the field names below.
                Object[] objects = {"email_", "userId_", "planType_", "proMode_", "hasSso_"};
                // The runtime looks fields up by these names, so renaming a field means changing
                // its string here as well.
                return newMessageInfo(DEFAULT_INSTANCE, "\0\5\0\0\1\5\5\0\0\0\1\u0208\2\2\3\u0208\4\7\5\7", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<BulkAccountV2OuterClass$BulkAccountV2> parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountV2OuterClass$BulkAccountV2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // Every instance reports itself initialized, so build and parsing never fail for a
            // missing field. There is nothing to memoize, hence the null below.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        BulkAccountV2OuterClass$BulkAccountV2 defaultInstance = new BulkAccountV2OuterClass$BulkAccountV2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(BulkAccountV2OuterClass$BulkAccountV2.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BulkAccountV2OuterClass$BulkAccountV2, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setEmail(String value) {
            // copyOnWrite runs before each write, so a message already returned by build keeps its
            // values when the builder changes afterwards.
            copyOnWrite();
            instance.email_ = value;
            return this;
        }

        public Builder setUserId(long value) {
            copyOnWrite();
            instance.userId_ = value;
            return this;
        }

        public Builder setPlanType(String value) {
            copyOnWrite();
            instance.planType_ = value;
            return this;
        }

        public Builder setProMode(boolean value) {
            copyOnWrite();
            instance.proMode_ = value;
            return this;
        }

        public Builder setHasSso(boolean value) {
            copyOnWrite();
            instance.hasSso_ = value;
            return this;
        }
    }
}
