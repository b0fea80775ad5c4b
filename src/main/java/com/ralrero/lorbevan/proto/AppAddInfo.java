package com.ralrero.lorbevan.proto;

import com.google.protobuf.InvalidProtocolBufferException;

import f.k.b.j;
import f.k.b.k;
import f.k.b.q;
import f.k.b.x0;
import f.k.b.y_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AppAddInfo extends y_2<AppAddInfo, AppAddInfo.Builder> implements AppAddInfoOrBuilder {
    public static final int BADGE_FIELD_NUMBER = 1;
    private static final AppAddInfo DEFAULT_INSTANCE = new AppAddInfo();
    private static volatile x0<AppAddInfo> PARSER;
    private String badge_ = "";

    static {
        y_2.registerDefaultInstance(AppAddInfo.class, DEFAULT_INSTANCE);
    }

    private AppAddInfo() {
    }

    public static AppAddInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return y_2.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppAddInfo parseFrom(ByteBuffer data, q extensionRegistry) throws InvalidProtocolBufferException {
        return y_2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AppAddInfo parseFrom(j data) throws InvalidProtocolBufferException {
        return y_2.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppAddInfo parseFrom(j data, q extensionRegistry) throws InvalidProtocolBufferException {
        return y_2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AppAddInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return y_2.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppAddInfo parseFrom(byte[] data, q extensionRegistry) throws InvalidProtocolBufferException {
        return y_2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AppAddInfo parseFrom(InputStream input) throws IOException {
        return y_2.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AppAddInfo parseFrom(InputStream input, q extensionRegistry) throws IOException {
        return y_2.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AppAddInfo parseDelimitedFrom(InputStream input) throws IOException {
        return y_2.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AppAddInfo parseDelimitedFrom(InputStream input, q extensionRegistry) throws IOException {
        return y_2.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AppAddInfo parseFrom(k input) throws IOException {
        return y_2.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AppAddInfo parseFrom(k input, q extensionRegistry) throws IOException {
        return y_2.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(AppAddInfo prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends y_2.a<AppAddInfo, Builder> implements AppAddInfoOrBuilder {
        private Builder() {
            super(AppAddInfo.DEFAULT_INSTANCE);
        }

        @Override
        public String getBadge() {
            return this.instance.getBadge();
        }

        @Override
        public j getBadgeBytes() {
            return this.instance.getBadgeBytes();
        }

        public Builder setBadge(String value) {
            copyOnWrite();
            ((AppAddInfo) this.instance).setBadge(value);
            return this;
        }

        public Builder clearBadge() {
            copyOnWrite();
            ((AppAddInfo) this.instance).clearBadge();
            return this;
        }

        public Builder setBadgeBytes(j value) {
            copyOnWrite();
            ((AppAddInfo) this.instance).setBadgeBytes(value);
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(y_2.f_2 method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AppAddInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return y_2.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001Ȉ", new Object[]{"badge_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                x0<AppAddInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (AppAddInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new y_2.b<>(DEFAULT_INSTANCE);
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

    public static AppAddInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static x0<AppAddInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public String getBadge() {
        return this.badge_;
    }

    @Override
    public j getBadgeBytes() {
        return j.l(this.badge_);
    }

    private void setBadge(String value) {
        value.getClass();
        this.badge_ = value;
    }

    private void clearBadge() {
        this.badge_ = getDefaultInstance().getBadge();
    }

    private void setBadgeBytes(j value) {
        f.k.b.a.checkByteStringIsUtf8(value);
        this.badge_ = value.u();
    }
}
