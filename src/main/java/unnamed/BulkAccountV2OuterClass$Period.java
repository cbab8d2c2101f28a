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

public final class BulkAccountV2OuterClass$Period extends GeneratedMessageLite<BulkAccountV2OuterClass$Period, BulkAccountV2OuterClass$Period.PeriodBuilder> implements MessageLiteOrBuilder {
    private static final BulkAccountV2OuterClass$Period DEFAULT_INSTANCE;
    public static final int END_FIELD_NUMBER = 2;
    private static volatile Parser PARSER;
    public static final int START_FIELD_NUMBER = 1;
    private String start_ = "";
    private String end_ = "";

    private BulkAccountV2OuterClass$Period() {
    }

    private void clearEnd() {
        this.end_ = getDefaultInstance().getEnd();
    }

    private void clearStart() {
        this.start_ = getDefaultInstance().getStart();
    }

    static BulkAccountV2OuterClass$Period defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PeriodBuilder newBuilder() {
        return (PeriodBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static BulkAccountV2OuterClass$Period parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setEnd(String value) {
        value.getClass();
        this.end_ = value;
    }

    private void setEndBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.end_ = byteString.toStringUtf8();
    }

    private void setStart(String value) {
        value.getClass();
        this.start_ = value;
    }

    private void setStartBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.start_ = byteString.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountV2OuterClass$Period();
            case NEW_BUILDER:
                return new PeriodBuilder();
            case BUILD_MESSAGE_INFO: {
                // Encoded field layout for the lite runtime, matching the field names below.
                Object[] objects = {"start_", "end_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0208", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser parser;
                Parser parser2 = PARSER;
                if (parser2 != null) {
                    return parser2;
                }
                synchronized (BulkAccountV2OuterClass$Period.class) {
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

    public static final class PeriodBuilder extends GeneratedMessageLite.Builder<BulkAccountV2OuterClass$Period, PeriodBuilder> implements MessageLiteOrBuilder {
        private PeriodBuilder() {
            super(BulkAccountV2OuterClass$Period.defaultInstance());
        }
    }

    public ByteString getEndBytes() {
        return ByteString.copyFromUtf8(this.end_);
    }

    public ByteString getStartBytes() {
        return ByteString.copyFromUtf8(this.start_);
    }

    public static PeriodBuilder newBuilder(BulkAccountV2OuterClass$Period prototype) {
        return (PeriodBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static BulkAccountV2OuterClass$Period parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$Period parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$Period getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getEnd() {
        return this.end_;
    }

    public String getStart() {
        return this.start_;
    }

    static {
        BulkAccountV2OuterClass$Period bulkAccountV2OuterClass$Period = new BulkAccountV2OuterClass$Period();
        DEFAULT_INSTANCE = bulkAccountV2OuterClass$Period;
        GeneratedMessageLite.registerDefaultInstance(BulkAccountV2OuterClass$Period.class, bulkAccountV2OuterClass$Period);
    }
}
