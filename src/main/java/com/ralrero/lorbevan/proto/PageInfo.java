package com.ralrero.lorbevan.proto;

import com.google.protobuf.InvalidProtocolBufferException;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PageInfo extends GeneratedMessageLite<PageInfo, PageInfo.Builder> implements PageInfoOrBuilder {
    public static final PageInfo DEFAULT_INSTANCE;
    public static volatile Parser<PageInfo> PARSER = null;
    public static final int REF_ID_FIELD_NUMBER = 1;
    public static final int REF_TYPE_FIELD_NUMBER = 2;
    public static final int URL_FIELD_NUMBER = 3;
    public String refId_ = "";
    public String refType_ = "";
    public String url_ = "";

    static {
        PageInfo pageInfo = new PageInfo();
        DEFAULT_INSTANCE = pageInfo;
        GeneratedMessageLite.registerDefaultInstance(PageInfo.class, pageInfo);
    }

    public static PageInfo parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PageInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PageInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PageInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PageInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PageInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    private void setRefId(String refId) {
        refId.getClass();
        this.refId_ = refId;
    }

    private void setRefIdBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.refId_ = byteString.toStringUtf8();
    }

    private void setRefType(String refType) {
        refType.getClass();
        this.refType_ = refType;
    }

    private void setRefTypeBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.refType_ = byteString.toStringUtf8();
    }

    private void setUrl(String url) {
        url.getClass();
        this.url_ = url;
    }

    private void setUrlBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.url_ = byteString.toStringUtf8();
    }

    // Dispatches on the requested generated-message operation.
    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208", new Object[]{"refId_", "refType_", "url_"});
            case NEW_MUTABLE_INSTANCE:
                return new PageInfo();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PageInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (PageInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // com.ralrero.lorbevan.proto.PageInfoOrBuilder
    public String getRefId() {
        return this.refId_;
    }

    @Override // com.ralrero.lorbevan.proto.PageInfoOrBuilder
    public ByteString getRefIdBytes() {
        return ByteString.copyFromUtf8(this.refId_);
    }

    @Override // com.ralrero.lorbevan.proto.PageInfoOrBuilder
    public String getRefType() {
        return this.refType_;
    }

    @Override // com.ralrero.lorbevan.proto.PageInfoOrBuilder
    public ByteString getRefTypeBytes() {
        return ByteString.copyFromUtf8(this.refType_);
    }

    @Override // com.ralrero.lorbevan.proto.PageInfoOrBuilder
    public String getUrl() {
        return this.url_;
    }

    @Override // com.ralrero.lorbevan.proto.PageInfoOrBuilder
    public ByteString getUrlBytes() {
        return ByteString.copyFromUtf8(this.url_);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PageInfo, Builder> implements PageInfoOrBuilder {
        public Builder clearRefId() {
            copyOnWrite();
            ((PageInfo) instance).clearRefId();
            return this;
        }

        public Builder clearRefType() {
            copyOnWrite();
            ((PageInfo) instance).clearRefType();
            return this;
        }

        public Builder clearUrl() {
            copyOnWrite();
            ((PageInfo) instance).clearUrl();
            return this;
        }

        @Override // com.ralrero.lorbevan.proto.PageInfoOrBuilder
        public String getRefId() {
            return instance.getRefId();
        }

        @Override // com.ralrero.lorbevan.proto.PageInfoOrBuilder
        public ByteString getRefIdBytes() {
            return instance.getRefIdBytes();
        }

        @Override // com.ralrero.lorbevan.proto.PageInfoOrBuilder
        public String getRefType() {
            return instance.getRefType();
        }

        @Override // com.ralrero.lorbevan.proto.PageInfoOrBuilder
        public ByteString getRefTypeBytes() {
            return instance.getRefTypeBytes();
        }

        @Override // com.ralrero.lorbevan.proto.PageInfoOrBuilder
        public String getUrl() {
            return instance.getUrl();
        }

        @Override // com.ralrero.lorbevan.proto.PageInfoOrBuilder
        public ByteString getUrlBytes() {
            return instance.getUrlBytes();
        }

        public Builder setRefId(String refId) {
            copyOnWrite();
            ((PageInfo) instance).setRefId(refId);
            return this;
        }

        public Builder setRefIdBytes(ByteString byteString) {
            copyOnWrite();
            ((PageInfo) instance).setRefIdBytes(byteString);
            return this;
        }

        public Builder setRefType(String refType) {
            copyOnWrite();
            ((PageInfo) instance).setRefType(refType);
            return this;
        }

        public Builder setRefTypeBytes(ByteString byteString) {
            copyOnWrite();
            ((PageInfo) instance).setRefTypeBytes(byteString);
            return this;
        }

        public Builder setUrl(String url) {
            copyOnWrite();
            ((PageInfo) instance).setUrl(url);
            return this;
        }

        public Builder setUrlBytes(ByteString byteString) {
            copyOnWrite();
            ((PageInfo) instance).setUrlBytes(byteString);
            return this;
        }

        private Builder() {
            super(PageInfo.DEFAULT_INSTANCE);
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PageInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static PageInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    private void clearRefId() {
        this.refId_ = getDefaultInstance().getRefId();
    }

    private void clearRefType() {
        this.refType_ = getDefaultInstance().getRefType();
    }

    private void clearUrl() {
        this.url_ = getDefaultInstance().getUrl();
    }

    public static PageInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder(PageInfo pageInfo) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(pageInfo);
    }

    public static PageInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static PageInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<PageInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static PageInfo parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static PageInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }
}
