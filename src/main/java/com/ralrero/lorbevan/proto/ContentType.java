package com.ralrero.lorbevan.proto;

import com.google.protobuf.Internal;

/**
 * <pre>
 * 类型
 * </pre>
 *
 * Protobuf enum {@code com.ralrero.lorbevan.proto.ContentType}
 */
public enum ContentType
    implements Internal.EnumLite {
  /**
   * <code>CONTENT_TYPE_UNSPECIFIED = 0;</code>
   */
  CONTENT_TYPE_UNSPECIFIED(0),
  /**
   * <code>GROUP = 1;</code>
   */
  GROUP(1),
  /**
   * <pre>
   * 用户
   * </pre>
   *
   * <code>USER = 2;</code>
   */
  USER(2),
  /**
   * <pre>
   * 活动
   * </pre>
   *
   * <code>EVENT = 3;</code>
   */
  EVENT(3),
  /**
   * UNRECOGNIZED covers stored numbers with no entry here, such as a type_ of 7.
   * ContentInfo.getType returns it in that case, and the -1 is never written out.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>CONTENT_TYPE_UNSPECIFIED = 0;</code>
   */
  public static final int CONTENT_TYPE_UNSPECIFIED_VALUE = 0;
  /**
   * <code>GROUP = 1;</code>
   */
  public static final int GROUP_VALUE = 1;
  /**
   * <pre>
   * 用户
   * </pre>
   *
   * <code>USER = 2;</code>
   */
  public static final int USER_VALUE = 2;
  /**
   * <pre>
   * 活动
   * </pre>
   *
   * <code>EVENT = 3;</code>
   */
  public static final int EVENT_VALUE = 3;


  public final int getNumber() {
    // ContentInfo.setType stores value.getNumber(), so setType(UNRECOGNIZED) throws here. To keep
    // an unknown number, use setTypeValue, which takes the raw int unchecked.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static ContentType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static ContentType forNumber(int value) {
    // Only 0 to 3 map to entries, and anything else gives null. ContentInfo.getType turns that
    // null into UNRECOGNIZED, while getTypeValue still returns the original number.
    switch (value) {
      case 0: return CONTENT_TYPE_UNSPECIFIED;
      case 1: return GROUP;
      case 2: return USER;
      case 3: return EVENT;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<ContentType>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final Internal.EnumLiteMap<
      ContentType> internalValueMap =
        new Internal.EnumLiteMap<ContentType>() {
          public ContentType findValueByNumber(int number) {
            return ContentType.forNumber(number);
          }
        };

  public static Internal.EnumVerifier
      internalGetVerifier() {
    return ContentTypeVerifier.INSTANCE;
  }

  public static final class ContentTypeVerifier implements 
       Internal.EnumVerifier {
          public static final Internal.EnumVerifier INSTANCE = new ContentTypeVerifier();
          @Override
          public boolean isInRange(int number) {
            // 0 is in range here even though it is the unspecified default. 4 and -1 are not in
            // range.
            return ContentType.forNumber(number) != null;
          }
       };

  public final int value;

  private ContentType(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:com.ralrero.lorbevan.proto.ContentType)
}
