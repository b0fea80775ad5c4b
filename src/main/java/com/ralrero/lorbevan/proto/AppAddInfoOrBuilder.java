/*
 * Read-only accessors implemented by both the AppAddInfo message and its Builder, so either can
 * expose the badge string.
 */
package com.ralrero.lorbevan.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface AppAddInfoOrBuilder extends MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    String getBadge();

    ByteString getBadgeBytes();

    @Override
    boolean isInitialized();
}
