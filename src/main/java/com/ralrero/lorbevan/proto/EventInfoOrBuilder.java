/*
 * Read view shared by EventInfo and its Builder; enum getters turn unknown numbers into
 * UNRECOGNIZED, while the Value getters return the raw number.
 */
package com.ralrero.lorbevan.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface EventInfoOrBuilder extends MessageLiteOrBuilder {
    ActionType getAction();

    int getActionValue();

    PageName getCurrentPageName();

    int getCurrentPageNameValue();

    String getEvent();

    ByteString getEventBytes();

    PageName getSourcePageName();

    int getSourcePageNameValue();
}
