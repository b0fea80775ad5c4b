/*
 * Read view shared by PageInfo and its Builder: three string fields, each also returned as UTF-8
 * encoded bytes.
 */
package com.ralrero.lorbevan.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface PageInfoOrBuilder extends MessageLiteOrBuilder {
    String getRefId();

    ByteString getRefIdBytes();

    String getRefType();

    ByteString getRefTypeBytes();

    String getUrl();

    ByteString getUrlBytes();
}
