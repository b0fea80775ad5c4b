package com.ralrero.lorbevan.proto;

import com.google.protobuf.Internal;

/**
 * <pre>
 * 类型
 * </pre>
 *
 * Protobuf enum {@code com.ralrero.lorbevan.proto.ActionType}
 */
public enum ActionType
    implements Internal.EnumLite {
  /**
   * <code>ACTION_TYPE_UNSPECIFIED = 0;</code>
   */
  ACTION_TYPE_UNSPECIFIED(0),
  /**
   * <pre>
   * 点击
   * </pre>
   *
   * <code>CLICK = 1;</code>
   */
  CLICK(1),
  /**
   * <pre>
   * 展示
   * </pre>
   *
   * <code>VIEW = 2;</code>
   */
  VIEW(2),
  /**
   * UNRECOGNIZED stands for any wire number with no entry here. Its -1 is never a real wire value,
   * so getNumber refuses it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>ACTION_TYPE_UNSPECIFIED = 0;</code>
   */
  public static final int ACTION_TYPE_UNSPECIFIED_VALUE = 0;
  /**
   * <pre>
   * 点击
   * </pre>
   *
   * <code>CLICK = 1;</code>
   */
  public static final int CLICK_VALUE = 1;
  /**
   * <pre>
   * 展示
   * </pre>
   *
   * <code>VIEW = 2;</code>
   */
  public static final int VIEW_VALUE = 2;


  public final int getNumber() {
    // Throwing here keeps -1 from being written out as if it were a real action type.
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
  public static ActionType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static ActionType forNumber(int value) {
    // Numbers other than 0, 1 and 2 (for example 3 or -1) give null rather than UNRECOGNIZED.
    // Callers must handle the null themselves.
    switch (value) {
      case 0: return ACTION_TYPE_UNSPECIFIED;
      case 1: return CLICK;
      case 2: return VIEW;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<ActionType>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final Internal.EnumLiteMap<
      ActionType> internalValueMap =
        new Internal.EnumLiteMap<ActionType>() {
          public ActionType findValueByNumber(int number) {
            return ActionType.forNumber(number);
          }
        };

  public static Internal.EnumVerifier
      internalGetVerifier() {
    return ActionTypeVerifier.INSTANCE;
  }

  public static final class ActionTypeVerifier implements 
       Internal.EnumVerifier {
          public static final Internal.EnumVerifier INSTANCE = new ActionTypeVerifier();
          @Override
          public boolean isInRange(int number) {
            // A number counts as in range only when forNumber knows it. So 0 passes while 3 and -1
            // do not.
            return ActionType.forNumber(number) != null;
          }
       };

  public final int value;

  private ActionType(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:com.ralrero.lorbevan.proto.ActionType)
}
