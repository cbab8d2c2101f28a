package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BulkAccountV2OuterClass$Enterprise extends GeneratedMessageLite<BulkAccountV2OuterClass$Enterprise, BulkAccountV2OuterClass$Enterprise.EnterpriseBuilder> implements MessageLiteOrBuilder {
    private int id_;
    private static final BulkAccountV2OuterClass$Enterprise DEFAULT_INSTANCE;
    public static final int ICON_URL_FIELD_NUMBER = 2;
    public static final int ID_FIELD_NUMBER = 3;
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile Parser PARSER;
    private String name_ = "";
    private String iconUrl_ = "";

    private BulkAccountV2OuterClass$Enterprise() {
    }

    private void clearIconUrl() {
        this.iconUrl_ = getDefaultInstance().getIconUrl();
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    static BulkAccountV2OuterClass$Enterprise defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EnterpriseBuilder newBuilder() {
        return (EnterpriseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static BulkAccountV2OuterClass$Enterprise parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$Enterprise parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setIconUrl(String value) {
        value.getClass();
        this.iconUrl_ = value;
    }

    private void setIconUrlBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.iconUrl_ = byteString.toStringUtf8();
    }

    private void setName(String value) {
        value.getClass();
        this.name_ = value;
    }

    private void setNameBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.name_ = byteString.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountV2OuterClass$Enterprise();
            case NEW_BUILDER:
                return new EnterpriseBuilder();
            case BUILD_MESSAGE_INFO: {
                // Encoded field layout for the lite runtime, matching the field names below.
                Object[] objects = {"name_", "iconUrl_", "id_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\u0208\u0003\u0004", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser parser;
                Parser parser2 = PARSER;
                if (parser2 != null) {
                    return parser2;
                }
                synchronized (BulkAccountV2OuterClass$Enterprise.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        PARSER = parser;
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

    public ByteString getIconUrlBytes() {
        return ByteString.copyFromUtf8(this.iconUrl_);
    }

    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    public static EnterpriseBuilder newBuilder(BulkAccountV2OuterClass$Enterprise prototype) {
        return (EnterpriseBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static BulkAccountV2OuterClass$Enterprise parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$Enterprise parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$Enterprise parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$Enterprise parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$Enterprise parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$Enterprise parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$Enterprise parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$Enterprise parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$Enterprise parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$Enterprise parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void clearId() {
        this.id_ = 0;
    }

    public static BulkAccountV2OuterClass$Enterprise getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void setId(int value) {
        this.id_ = value;
    }

    public String getIconUrl() {
        return this.iconUrl_;
    }

    public int getId() {
        return this.id_;
    }

    public String getName() {
        return this.name_;
    }

    static {
        BulkAccountV2OuterClass$Enterprise bulkAccountV2OuterClass$Enterprise = new BulkAccountV2OuterClass$Enterprise();
        DEFAULT_INSTANCE = bulkAccountV2OuterClass$Enterprise;
        GeneratedMessageLite.registerDefaultInstance(BulkAccountV2OuterClass$Enterprise.class, bulkAccountV2OuterClass$Enterprise);
    }

    public static final class EnterpriseBuilder extends GeneratedMessageLite.Builder<BulkAccountV2OuterClass$Enterprise, EnterpriseBuilder> implements MessageLiteOrBuilder {
        private EnterpriseBuilder() {
            super(BulkAccountV2OuterClass$Enterprise.defaultInstance());
        }
    }
}
