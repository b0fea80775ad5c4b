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

public final class WebInfo extends GeneratedMessageLite<WebInfo, WebInfo.Builder> implements WebInfoOrBuilder {
    public static final int ACTION_FIELD_NUMBER = 1;
    private static final WebInfo DEFAULT_INSTANCE = new WebInfo();
    public static final int PAGE_NAME_FIELD_NUMBER = 2;
    private static volatile Parser<WebInfo> PARSER;
    private String action_ = "";
    private String pageName_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(WebInfo.class, DEFAULT_INSTANCE);
    }

    private WebInfo() {
    }

    public static WebInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WebInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WebInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WebInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WebInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WebInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WebInfo parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WebInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static WebInfo parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static WebInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static WebInfo parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WebInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(WebInfo prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<WebInfo, Builder> implements WebInfoOrBuilder {
        private Builder() {
            super(WebInfo.DEFAULT_INSTANCE);
        }

        @Override
        public String getAction() {
            return this.instance.getAction();
        }

        @Override
        public ByteString getActionBytes() {
            return this.instance.getActionBytes();
        }

        public Builder setAction(String value) {
            copyOnWrite();
            ((WebInfo) this.instance).setAction(value);
            return this;
        }

        public Builder clearAction() {
            copyOnWrite();
            ((WebInfo) this.instance).clearAction();
            return this;
        }

        public Builder setActionBytes(ByteString value) {
            copyOnWrite();
            ((WebInfo) this.instance).setActionBytes(value);
            return this;
        }

        @Override
        public String getPageName() {
            return this.instance.getPageName();
        }

        @Override
        public ByteString getPageNameBytes() {
            return this.instance.getPageNameBytes();
        }

        public Builder setPageName(String value) {
            copyOnWrite();
            ((WebInfo) this.instance).setPageName(value);
            return this;
        }

        public Builder clearPageName() {
            copyOnWrite();
            ((WebInfo) this.instance).clearPageName();
            return this;
        }

        public Builder setPageNameBytes(ByteString value) {
            copyOnWrite();
            ((WebInfo) this.instance).setPageNameBytes(value);
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new WebInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ", new Object[]{"action_", "pageName_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<WebInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (WebInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static WebInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<WebInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public String getAction() {
        return this.action_;
    }

    @Override
    public ByteString getActionBytes() {
        return ByteString.copyFromUtf8(this.action_);
    }

    private void setAction(String value) {
        value.getClass();
        this.action_ = value;
    }

    private void clearAction() {
        this.action_ = getDefaultInstance().getAction();
    }

    private void setActionBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.action_ = value.toStringUtf8();
    }

    @Override
    public String getPageName() {
        return this.pageName_;
    }

    @Override
    public ByteString getPageNameBytes() {
        return ByteString.copyFromUtf8(this.pageName_);
    }

    private void setPageName(String value) {
        value.getClass();
        this.pageName_ = value;
    }

    private void clearPageName() {
        this.pageName_ = getDefaultInstance().getPageName();
    }

    private void setPageNameBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.pageName_ = value.toStringUtf8();
    }
}
