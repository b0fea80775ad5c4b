/*
 * Read-only accessors implemented by both the WebInfo message and its Builder, exposing the action
 * and page-name strings.
 */
package com.ralrero.lorbevan.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface WebInfoOrBuilder extends MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    String getAction();

    /**
     * The action string encoded as UTF-8 bytes.
     */
    ByteString getActionBytes();

    String getPageName();

    ByteString getPageNameBytes();

    @Override
    boolean isInitialized();
}
