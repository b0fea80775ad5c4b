package com.ralrero.lorbevan.proto;

import com.google.protobuf.InvalidProtocolBufferException;

import com.google.protobuf.ByteString;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.WireFormat;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class Event extends GeneratedMessageLite<Event, Event.Builder> implements EventOrBuilder {
    public static final int ABTEST_INFO_FIELD_NUMBER = 1;
    public static final int CONTENT_INFO_FIELD_NUMBER = 2;
    public static final Event DEFAULT_INSTANCE = new Event();
    public static final int EVENT_INFO_FIELD_NUMBER = 3;
    public static final int PAGE_INFO_FIELD_NUMBER = 4;
    public static volatile Parser<Event> PARSER;
    public MapFieldLite<String, String> abtestInfo_ = MapFieldLite.emptyMapField();
    public ContentInfo contentInfo_;
    public EventInfo eventInfo_;
    public PageInfo pageInfo_;

    public static final class Builder extends GeneratedMessageLite.Builder<Event, Builder> implements EventOrBuilder {
        public Builder clearAbtestInfo() {
            copyOnWrite();
            ((Event) this.instance).getMutableAbtestInfoMap().clear();
            return this;
        }

        public Builder clearContentInfo() {
            copyOnWrite();
            ((Event) this.instance).clearContentInfo();
            return this;
        }

        public Builder clearEventInfo() {
            copyOnWrite();
            ((Event) this.instance).clearEventInfo();
            return this;
        }

        public Builder clearPageInfo() {
            copyOnWrite();
            ((Event) this.instance).clearPageInfo();
            return this;
        }

        public boolean containsAbtestInfo(String key) {
            key.getClass();
            return ((Event) this.instance).getAbtestInfoMap().containsKey(key);
        }

        @Deprecated
        public Map<String, String> getAbtestInfo() {
            return getAbtestInfoMap();
        }

        public int getAbtestInfoCount() {
            return ((Event) this.instance).getAbtestInfoMap().size();
        }

        public Map<String, String> getAbtestInfoMap() {
            return Collections.unmodifiableMap(((Event) this.instance).getAbtestInfoMap());
        }

        public String getAbtestInfoOrDefault(String key, String defaultValue) {
            key.getClass();
            Map<String, String> map = ((Event) this.instance).getAbtestInfoMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        public String getAbtestInfoOrThrow(String key) {
            key.getClass();
            Map<String, String> map = ((Event) this.instance).getAbtestInfoMap();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }

        public ContentInfo getContentInfo() {
            return ((Event) this.instance).getContentInfo();
        }

        public EventInfo getEventInfo() {
            return ((Event) this.instance).getEventInfo();
        }

        public PageInfo getPageInfo() {
            return ((Event) this.instance).getPageInfo();
        }

        public boolean hasContentInfo() {
            return ((Event) this.instance).hasContentInfo();
        }

        public boolean hasEventInfo() {
            return ((Event) this.instance).hasEventInfo();
        }

        public boolean hasPageInfo() {
            return ((Event) this.instance).hasPageInfo();
        }

        public Builder mergeContentInfo(ContentInfo value) {
            copyOnWrite();
            ((Event) this.instance).mergeContentInfo(value);
            return this;
        }

        public Builder mergeEventInfo(EventInfo value) {
            copyOnWrite();
            ((Event) this.instance).mergeEventInfo(value);
            return this;
        }

        public Builder mergePageInfo(PageInfo value) {
            copyOnWrite();
            ((Event) this.instance).mergePageInfo(value);
            return this;
        }

        public Builder putAbtestInfo(String key, String value) {
            key.getClass();
            value.getClass();
            copyOnWrite();
            ((Event) this.instance).getMutableAbtestInfoMap().put(key, value);
            return this;
        }

        public Builder putAllAbtestInfo(Map<String, String> map) {
            copyOnWrite();
            ((Event) this.instance).getMutableAbtestInfoMap().putAll(map);
            return this;
        }

        public Builder removeAbtestInfo(String key) {
            key.getClass();
            copyOnWrite();
            ((Event) this.instance).getMutableAbtestInfoMap().remove(key);
            return this;
        }

        public Builder setContentInfo(ContentInfo value) {
            copyOnWrite();
            ((Event) this.instance).setContentInfo(value);
            return this;
        }

        public Builder setEventInfo(EventInfo value) {
            copyOnWrite();
            ((Event) this.instance).setEventInfo(value);
            return this;
        }

        public Builder setPageInfo(PageInfo value) {
            copyOnWrite();
            ((Event) this.instance).setPageInfo(value);
            return this;
        }

        private Builder() {
            super(Event.DEFAULT_INSTANCE);
        }

        public Builder setContentInfo(ContentInfo.Builder builderForValue) {
            copyOnWrite();
            ((Event) this.instance).setContentInfo(builderForValue.build());
            return this;
        }

        public Builder setEventInfo(EventInfo.Builder builderForValue) {
            copyOnWrite();
            ((Event) this.instance).setEventInfo(builderForValue.build());
            return this;
        }

        public Builder setPageInfo(PageInfo.Builder builderForValue) {
            copyOnWrite();
            ((Event) this.instance).setPageInfo(builderForValue.build());
            return this;
        }
    }

    public static final class AbtestInfoDefaultEntryHolder {
        public static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    // Maps GeneratedMessageLite.MethodToInvoke ordinals to switch cases.
    public static class MethodToInvokeSwitchMap {
        public static final int[] SWITCH_MAP = new int[GeneratedMessageLite.MethodToInvoke.values().length];

        static {
            try {
                SWITCH_MAP[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                SWITCH_MAP[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
            } catch (NoSuchFieldError e2) {
            }
            try {
                SWITCH_MAP[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
            } catch (NoSuchFieldError e3) {
            }
            try {
                SWITCH_MAP[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
            } catch (NoSuchFieldError e4) {
            }
            try {
                SWITCH_MAP[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
            } catch (NoSuchFieldError e5) {
            }
            try {
                SWITCH_MAP[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
            } catch (NoSuchFieldError e6) {
            }
            try {
                SWITCH_MAP[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
            } catch (NoSuchFieldError e7) {
            }
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(Event.class, DEFAULT_INSTANCE);
    }

    private void clearContentInfo() {
        this.contentInfo_ = null;
    }

    private void clearEventInfo() {
        this.eventInfo_ = null;
    }

    private void clearPageInfo() {
        this.pageInfo_ = null;
    }

    public static Event getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private Map<String, String> getMutableAbtestInfoMap() {
        return internalGetMutableAbtestInfo();
    }

    private MapFieldLite<String, String> internalGetAbtestInfo() {
        return this.abtestInfo_;
    }

    private MapFieldLite<String, String> internalGetMutableAbtestInfo() {
        if (!this.abtestInfo_.isMutable()) {
            this.abtestInfo_ = this.abtestInfo_.mutableCopy();
        }
        return this.abtestInfo_;
    }

    private void mergeContentInfo(ContentInfo value) {
        value.getClass();
        if (this.contentInfo_ == null || this.contentInfo_ == ContentInfo.getDefaultInstance()) {
            this.contentInfo_ = value;
        } else {
            this.contentInfo_ = ContentInfo.newBuilder(this.contentInfo_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeEventInfo(EventInfo value) {
        value.getClass();
        if (this.eventInfo_ == null || this.eventInfo_ == EventInfo.getDefaultInstance()) {
            this.eventInfo_ = value;
        } else {
            this.eventInfo_ = EventInfo.newBuilder(this.eventInfo_).mergeFrom(value).buildPartial();
        }
    }

    private void mergePageInfo(PageInfo value) {
        value.getClass();
        if (this.pageInfo_ == null || this.pageInfo_ == PageInfo.getDefaultInstance()) {
            this.pageInfo_ = value;
        } else {
            this.pageInfo_ = PageInfo.newBuilder(this.pageInfo_).mergeFrom(value).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Event prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Event parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Event parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Event parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Event parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Event> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setContentInfo(ContentInfo value) {
        value.getClass();
        this.contentInfo_ = value;
    }

    private void setEventInfo(EventInfo value) {
        value.getClass();
        this.eventInfo_ = value;
    }

    private void setPageInfo(PageInfo value) {
        value.getClass();
        this.pageInfo_ = value;
    }

    public boolean containsAbtestInfo(String key) {
        key.getClass();
        return internalGetAbtestInfo().containsKey(key);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Dispatches directly on the requested MethodToInvoke.
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0001\u0000\u0000\u00012\u0002\t\u0003\t\u0004\t", new Object[]{"abtestInfo_", AbtestInfoDefaultEntryHolder.defaultEntry, "contentInfo_", "eventInfo_", "pageInfo_"});
            case NEW_MUTABLE_INSTANCE:
                return new Event();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Event> parser = PARSER;
                if (parser == null) {
                    synchronized (Event.class) {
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

    @Deprecated
    public Map<String, String> getAbtestInfo() {
        return getAbtestInfoMap();
    }

    public int getAbtestInfoCount() {
        return internalGetAbtestInfo().size();
    }

    public Map<String, String> getAbtestInfoMap() {
        return Collections.unmodifiableMap(internalGetAbtestInfo());
    }

    public String getAbtestInfoOrDefault(String key, String defaultValue) {
        key.getClass();
        MapFieldLite<String, String> map = internalGetAbtestInfo();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    public String getAbtestInfoOrThrow(String key) {
        key.getClass();
        MapFieldLite<String, String> map = internalGetAbtestInfo();
        if (map.containsKey(key)) {
            return map.get(key);
        }
        throw new IllegalArgumentException();
    }

    public ContentInfo getContentInfo() {
        return this.contentInfo_ == null ? ContentInfo.getDefaultInstance() : this.contentInfo_;
    }

    public EventInfo getEventInfo() {
        return this.eventInfo_ == null ? EventInfo.getDefaultInstance() : this.eventInfo_;
    }

    public PageInfo getPageInfo() {
        return this.pageInfo_ == null ? PageInfo.getDefaultInstance() : this.pageInfo_;
    }

    public boolean hasContentInfo() {
        return this.contentInfo_ != null;
    }

    public boolean hasEventInfo() {
        return this.eventInfo_ != null;
    }

    public boolean hasPageInfo() {
        return this.pageInfo_ != null;
    }

    public static Event parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Event parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Event parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Event parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Event parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Event parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Event parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Event parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
}
