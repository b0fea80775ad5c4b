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

public final class EventInfo extends GeneratedMessageLite<EventInfo, EventInfo.Builder> implements EventInfoOrBuilder {
    public static final int ACTION_FIELD_NUMBER = 1;
    public static final int CURRENT_PAGE_NAME_FIELD_NUMBER = 2;
    public static final EventInfo DEFAULT_INSTANCE;
    public static final int EVENT_FIELD_NUMBER = 3;
    public static volatile Parser<EventInfo> PARSER = null;
    public static final int SOURCE_PAGE_NAME_FIELD_NUMBER = 4;
    public int action_;
    public int currentPageName_;
    public int sourcePageName_;
    public String event_ = "";

    static {
        EventInfo eventInfo = new EventInfo();
        DEFAULT_INSTANCE = eventInfo;
        GeneratedMessageLite.registerDefaultInstance(EventInfo.class, eventInfo);
    }

    public static EventInfo parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static EventInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static EventInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static EventInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static EventInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static EventInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    private void setAction(ActionType actionType) {
        this.action_ = actionType.getNumber();
    }

    private void setActionValue(int value) {
        this.action_ = value;
    }

    private void setCurrentPageName(PageName pageName) {
        this.currentPageName_ = pageName.getNumber();
    }

    private void setCurrentPageNameValue(int value) {
        this.currentPageName_ = value;
    }

    private void setEvent(String event) {
        event.getClass();
        this.event_ = event;
    }

    private void setEventBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.event_ = byteString.toStringUtf8();
    }

    private void setSourcePageName(PageName pageName) {
        this.sourcePageName_ = pageName.getNumber();
    }

    private void setSourcePageNameValue(int value) {
        this.sourcePageName_ = value;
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
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\f\u0002\f\u0003\u0208\u0004\f", new Object[]{"action_", "currentPageName_", "event_", "sourcePageName_"});
            case NEW_MUTABLE_INSTANCE:
                return new EventInfo();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<EventInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (EventInfo.class) {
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

    @Override // com.ralrero.lorbevan.proto.EventInfoOrBuilder
    public ActionType getAction() {
        ActionType type = ActionType.forNumber(this.action_);
        return type == null ? ActionType.UNRECOGNIZED : type;
    }

    @Override // com.ralrero.lorbevan.proto.EventInfoOrBuilder
    public int getActionValue() {
        return this.action_;
    }

    @Override // com.ralrero.lorbevan.proto.EventInfoOrBuilder
    public PageName getCurrentPageName() {
        PageName name = PageName.forNumber(this.currentPageName_);
        return name == null ? PageName.UNRECOGNIZED : name;
    }

    @Override // com.ralrero.lorbevan.proto.EventInfoOrBuilder
    public int getCurrentPageNameValue() {
        return this.currentPageName_;
    }

    @Override // com.ralrero.lorbevan.proto.EventInfoOrBuilder
    public String getEvent() {
        return this.event_;
    }

    @Override // com.ralrero.lorbevan.proto.EventInfoOrBuilder
    public ByteString getEventBytes() {
        return ByteString.copyFromUtf8(this.event_);
    }

    @Override // com.ralrero.lorbevan.proto.EventInfoOrBuilder
    public PageName getSourcePageName() {
        PageName name = PageName.forNumber(this.sourcePageName_);
        return name == null ? PageName.UNRECOGNIZED : name;
    }

    @Override // com.ralrero.lorbevan.proto.EventInfoOrBuilder
    public int getSourcePageNameValue() {
        return this.sourcePageName_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EventInfo, Builder> implements EventInfoOrBuilder {
        public Builder clearAction() {
            copyOnWrite();
            ((EventInfo) instance).clearAction();
            return this;
        }

        public Builder clearCurrentPageName() {
            copyOnWrite();
            ((EventInfo) instance).clearCurrentPageName();
            return this;
        }

        public Builder clearEvent() {
            copyOnWrite();
            ((EventInfo) instance).clearEvent();
            return this;
        }

        public Builder clearSourcePageName() {
            copyOnWrite();
            ((EventInfo) instance).clearSourcePageName();
            return this;
        }

        @Override // com.ralrero.lorbevan.proto.EventInfoOrBuilder
        public ActionType getAction() {
            return instance.getAction();
        }

        @Override // com.ralrero.lorbevan.proto.EventInfoOrBuilder
        public int getActionValue() {
            return instance.getActionValue();
        }

        @Override // com.ralrero.lorbevan.proto.EventInfoOrBuilder
        public PageName getCurrentPageName() {
            return instance.getCurrentPageName();
        }

        @Override // com.ralrero.lorbevan.proto.EventInfoOrBuilder
        public int getCurrentPageNameValue() {
            return instance.getCurrentPageNameValue();
        }

        @Override // com.ralrero.lorbevan.proto.EventInfoOrBuilder
        public String getEvent() {
            return instance.getEvent();
        }

        @Override // com.ralrero.lorbevan.proto.EventInfoOrBuilder
        public ByteString getEventBytes() {
            return instance.getEventBytes();
        }

        @Override // com.ralrero.lorbevan.proto.EventInfoOrBuilder
        public PageName getSourcePageName() {
            return instance.getSourcePageName();
        }

        @Override // com.ralrero.lorbevan.proto.EventInfoOrBuilder
        public int getSourcePageNameValue() {
            return instance.getSourcePageNameValue();
        }

        public Builder setAction(ActionType actionType) {
            copyOnWrite();
            ((EventInfo) instance).setAction(actionType);
            return this;
        }

        public Builder setActionValue(int value) {
            copyOnWrite();
            ((EventInfo) instance).setActionValue(value);
            return this;
        }

        public Builder setCurrentPageName(PageName pageName) {
            copyOnWrite();
            ((EventInfo) instance).setCurrentPageName(pageName);
            return this;
        }

        public Builder setCurrentPageNameValue(int value) {
            copyOnWrite();
            ((EventInfo) instance).setCurrentPageNameValue(value);
            return this;
        }

        public Builder setEvent(String event) {
            copyOnWrite();
            ((EventInfo) instance).setEvent(event);
            return this;
        }

        public Builder setEventBytes(ByteString byteString) {
            copyOnWrite();
            ((EventInfo) instance).setEventBytes(byteString);
            return this;
        }

        public Builder setSourcePageName(PageName pageName) {
            copyOnWrite();
            ((EventInfo) instance).setSourcePageName(pageName);
            return this;
        }

        public Builder setSourcePageNameValue(int value) {
            copyOnWrite();
            ((EventInfo) instance).setSourcePageNameValue(value);
            return this;
        }

        private Builder() {
            super(EventInfo.DEFAULT_INSTANCE);
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static EventInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static EventInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    private void clearAction() {
        this.action_ = 0;
    }

    private void clearCurrentPageName() {
        this.currentPageName_ = 0;
    }

    private void clearEvent() {
        this.event_ = getDefaultInstance().getEvent();
    }

    private void clearSourcePageName() {
        this.sourcePageName_ = 0;
    }

    public static EventInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder(EventInfo eventInfo) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(eventInfo);
    }

    public static EventInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static EventInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<EventInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static EventInfo parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static EventInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }
}
