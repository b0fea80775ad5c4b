package com.ralrero.lorbevan.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Both ContentInfo and its Builder implement this, so read-only code can take either. The
 * Builder's getters forward to the message it is building. getTypeValue returns the raw stored
 * number, while getType maps unknown numbers to UNRECOGNIZED.
 */
public interface ContentInfoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.ralrero.lorbevan.proto.ContentInfo)
    MessageLiteOrBuilder {

  /**
   * <code>string content = 1;</code>
   * @return The content.
   */
  String getContent();
  /**
   * <code>string content = 1;</code>
   * @return The bytes for content.
   */
  ByteString
      getContentBytes();

  /**
   * <pre>
   * 内容的ID
   * </pre>
   *
   * <code>string id = 2;</code>
   * @return The id.
   */
  String getId();
  /**
   * <pre>
   * 内容的ID
   * </pre>
   *
   * <code>string id = 2;</code>
   * @return The bytes for id.
   */
  ByteString
      getIdBytes();

  /**
   * <pre>
   * 标题
   * </pre>
   *
   * <code>string title = 3;</code>
   * @return The title.
   */
  String getTitle();
  /**
   * <pre>
   * 标题
   * </pre>
   *
   * <code>string title = 3;</code>
   * @return The bytes for title.
   */
  ByteString
      getTitleBytes();

  /**
   * <pre>
   * 类型
   * </pre>
   *
   * <code>.com.ralrero.lorbevan.proto.ContentType type = 4;</code>
   * @return The enum numeric value on the wire for type.
   */
  int getTypeValue();
  /**
   * <pre>
   * 类型
   * </pre>
   *
   * <code>.com.ralrero.lorbevan.proto.ContentType type = 4;</code>
   * @return The type.
   */
  ContentType getType();
}
