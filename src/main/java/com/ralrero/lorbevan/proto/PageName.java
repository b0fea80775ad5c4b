/*
 * Maps page identifiers between Java enum constants and their integer numbers, for use with
 * protobuf-lite messages. Each constant's number is passed to the constructor and stored in the
 * value field. getNumber reads that number back, and forNumber goes the other way through a
 * switch, returning null for any number that has no constant. The value map and the verifier both
 * delegate to forNumber, so they accept exactly the same numbers it does. Adding a page means
 * adding the constant, its _VALUE int and its switch case, all with the same number.
 */
package com.ralrero.lorbevan.proto;

import com.google.protobuf.Internal;

/**
 * <pre>
 * 页面名称
 * </pre>
 */
public enum PageName
    implements Internal.EnumLite {
  /**
   * <pre>
   * 未指定
   * </pre>
   *
   * <code>PAGE_NAME_UNSPECIFIED = 0;</code>
   */
  PAGE_NAME_UNSPECIFIED(0),
  /**
   * <code>MEET = 1;</code>
   */
  MEET(1),
  /**
   * <code>NEW_USER_PICS = 2;</code>
   */
  NEW_USER_PICS(2),
  /**
   * <code>MEET_WAIT = 3;</code>
   */
  MEET_WAIT(3),
  /**
   * <code>PERSONAL_EIDT_INFO = 4;</code>
   */
  PERSONAL_EIDT_INFO(4),
  /**
   * <code>NEW_USER_BIRTHDAY = 5;</code>
   */
  NEW_USER_BIRTHDAY(5),
  /**
   * <code>LOGIN_VERIFY_CODE = 6;</code>
   */
  LOGIN_VERIFY_CODE(6),
  /**
   * <code>MEET_GOING = 7;</code>
   */
  MEET_GOING(7),
  /**
   * <code>GROUP_CHAT = 8;</code>
   */
  GROUP_CHAT(8),
  /**
   * <code>LOGIN_AGREEMENT = 9 [deprecated = true];</code>
   */
  @java.lang.Deprecated LOGIN_AGREEMENT(9),
  /**
   * <code>NEW_USER_AVATAR = 10;</code>
   */
  NEW_USER_AVATAR(10),
  /**
   * <code>LOGIN_PHONE = 11;</code>
   */
  LOGIN_PHONE(11),
  /**
   * <code>PERSONAL_PROFILE = 12;</code>
   */
  PERSONAL_PROFILE(12),
  /**
   * <code>INVALID_GROUPS = 13;</code>
   */
  INVALID_GROUPS(13),
  /**
   * <code>PERSONAL_EIDT_EVENTS = 14 [deprecated = true];</code>
   */
  @java.lang.Deprecated PERSONAL_EIDT_EVENTS(14),
  /**
   * <code>NEW_USER_GENDER = 15;</code>
   */
  NEW_USER_GENDER(15),
  /**
   * <code>COMMON_QUESTIONS = 16 [deprecated = true];</code>
   */
  @java.lang.Deprecated COMMON_QUESTIONS(16),
  /**
   * <code>LOGIN = 17;</code>
   */
  LOGIN(17),
  /**
   * <code>MATCH_HISTORY = 18;</code>
   */
  MATCH_HISTORY(18),
  /**
   * <code>NEW_USER_NAME = 19;</code>
   */
  NEW_USER_NAME(19),
  /**
   * <code>INVITE_EVENTS = 20 [deprecated = true];</code>
   */
  @java.lang.Deprecated INVITE_EVENTS(20),
  /**
   * <code>LOGIN_PRIVACY = 21 [deprecated = true];</code>
   */
  @java.lang.Deprecated LOGIN_PRIVACY(21),
  /**
   * <code>MATCH = 22;</code>
   */
  MATCH(22),
  /**
   * <code>NEW_USER_EVENTS = 23 [deprecated = true];</code>
   */
  @java.lang.Deprecated NEW_USER_EVENTS(23),
  /**
   * <code>PERSONAL_EIDT_ACTIVITIES = 24;</code>
   */
  PERSONAL_EIDT_ACTIVITIES(24),
  /**
   * <code>WEB = 25;</code>
   */
  WEB(25),
  /**
   * <code>NEW_USER_ACTIVITIES = 26;</code>
   */
  NEW_USER_ACTIVITIES(26),
  /**
   * <code>INVITE_ACTIVITIES = 27;</code>
   */
  INVITE_ACTIVITIES(27),
  /**
   * <code>EDIT_INDUSTRY = 28;</code>
   */
  EDIT_INDUSTRY(28),
  /**
   * <code>EDIT_BIO = 29;</code>
   */
  EDIT_BIO(29),
  /**
   * <code>EDIT_BIRTHDAY = 30;</code>
   */
  EDIT_BIRTHDAY(30),
  /**
   * <code>EDIT_JOB = 31;</code>
   */
  EDIT_JOB(31),
  /**
   * <code>EDIT_HOMETOWN = 32;</code>
   */
  EDIT_HOMETOWN(32),
  /**
   * <code>EDIT_HEIGHT = 33;</code>
   */
  EDIT_HEIGHT(33),
  /**
   * <code>EDIT_SCHOOL = 34;</code>
   */
  EDIT_SCHOOL(34),
  /**
   * <code>EDIT_NAME = 35;</code>
   */
  EDIT_NAME(35),
  /**
   * UNRECOGNIZED carries -1, which has no case in forNumber, so forNumber never returns this
   * constant. getNumber also refuses to report its number.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <pre>
   * 未指定
   * </pre>
   *
   * <code>PAGE_NAME_UNSPECIFIED = 0;</code>
   */
  public static final int PAGE_NAME_UNSPECIFIED_VALUE = 0;
  /**
   * <code>MEET = 1;</code>
   */
  public static final int MEET_VALUE = 1;
  /**
   * <code>NEW_USER_PICS = 2;</code>
   */
  public static final int NEW_USER_PICS_VALUE = 2;
  /**
   * <code>MEET_WAIT = 3;</code>
   */
  public static final int MEET_WAIT_VALUE = 3;
  /**
   * <code>PERSONAL_EIDT_INFO = 4;</code>
   */
  public static final int PERSONAL_EIDT_INFO_VALUE = 4;
  /**
   * <code>NEW_USER_BIRTHDAY = 5;</code>
   */
  public static final int NEW_USER_BIRTHDAY_VALUE = 5;
  /**
   * <code>LOGIN_VERIFY_CODE = 6;</code>
   */
  public static final int LOGIN_VERIFY_CODE_VALUE = 6;
  /**
   * <code>MEET_GOING = 7;</code>
   */
  public static final int MEET_GOING_VALUE = 7;
  /**
   * <code>GROUP_CHAT = 8;</code>
   */
  public static final int GROUP_CHAT_VALUE = 8;
  /**
   * <code>LOGIN_AGREEMENT = 9 [deprecated = true];</code>
   */
  public static final int LOGIN_AGREEMENT_VALUE = 9;
  /**
   * <code>NEW_USER_AVATAR = 10;</code>
   */
  public static final int NEW_USER_AVATAR_VALUE = 10;
  /**
   * <code>LOGIN_PHONE = 11;</code>
   */
  public static final int LOGIN_PHONE_VALUE = 11;
  /**
   * <code>PERSONAL_PROFILE = 12;</code>
   */
  public static final int PERSONAL_PROFILE_VALUE = 12;
  /**
   * <code>INVALID_GROUPS = 13;</code>
   */
  public static final int INVALID_GROUPS_VALUE = 13;
  /**
   * <code>PERSONAL_EIDT_EVENTS = 14 [deprecated = true];</code>
   */
  public static final int PERSONAL_EIDT_EVENTS_VALUE = 14;
  /**
   * <code>NEW_USER_GENDER = 15;</code>
   */
  public static final int NEW_USER_GENDER_VALUE = 15;
  /**
   * <code>COMMON_QUESTIONS = 16 [deprecated = true];</code>
   */
  public static final int COMMON_QUESTIONS_VALUE = 16;
  /**
   * <code>LOGIN = 17;</code>
   */
  public static final int LOGIN_VALUE = 17;
  /**
   * <code>MATCH_HISTORY = 18;</code>
   */
  public static final int MATCH_HISTORY_VALUE = 18;
  /**
   * <code>NEW_USER_NAME = 19;</code>
   */
  public static final int NEW_USER_NAME_VALUE = 19;
  /**
   * <code>INVITE_EVENTS = 20 [deprecated = true];</code>
   */
  public static final int INVITE_EVENTS_VALUE = 20;
  /**
   * <code>LOGIN_PRIVACY = 21 [deprecated = true];</code>
   */
  public static final int LOGIN_PRIVACY_VALUE = 21;
  /**
   * <code>MATCH = 22;</code>
   */
  public static final int MATCH_VALUE = 22;
  /**
   * <code>NEW_USER_EVENTS = 23 [deprecated = true];</code>
   */
  public static final int NEW_USER_EVENTS_VALUE = 23;
  /**
   * <code>PERSONAL_EIDT_ACTIVITIES = 24;</code>
   */
  public static final int PERSONAL_EIDT_ACTIVITIES_VALUE = 24;
  /**
   * <code>WEB = 25;</code>
   */
  public static final int WEB_VALUE = 25;
  /**
   * <code>NEW_USER_ACTIVITIES = 26;</code>
   */
  public static final int NEW_USER_ACTIVITIES_VALUE = 26;
  /**
   * <code>INVITE_ACTIVITIES = 27;</code>
   */
  public static final int INVITE_ACTIVITIES_VALUE = 27;
  /**
   * <code>EDIT_INDUSTRY = 28;</code>
   */
  public static final int EDIT_INDUSTRY_VALUE = 28;
  /**
   * <code>EDIT_BIO = 29;</code>
   */
  public static final int EDIT_BIO_VALUE = 29;
  /**
   * <code>EDIT_BIRTHDAY = 30;</code>
   */
  public static final int EDIT_BIRTHDAY_VALUE = 30;
  /**
   * <code>EDIT_JOB = 31;</code>
   */
  public static final int EDIT_JOB_VALUE = 31;
  /**
   * <code>EDIT_HOMETOWN = 32;</code>
   */
  public static final int EDIT_HOMETOWN_VALUE = 32;
  /**
   * <code>EDIT_HEIGHT = 33;</code>
   */
  public static final int EDIT_HEIGHT_VALUE = 33;
  /**
   * <code>EDIT_SCHOOL = 34;</code>
   */
  public static final int EDIT_SCHOOL_VALUE = 34;
  /**
   * <code>EDIT_NAME = 35;</code>
   */
  public static final int EDIT_NAME_VALUE = 35;


  /**
   * Returns the number stored for the constant; for example, EDIT_NAME gives 35 and MEET gives 1.
   * UNRECOGNIZED is the one constant that throws instead of answering.
   */
  @java.lang.Override
  public final int getNumber() {
    // Throwing here means -1 is never handed out as if it were a real page number.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static PageName valueOf(int value) {
    // Has the same result as forNumber, including null for unknown numbers, so callers need the
    // same null check.
    return forNumber(value);
  }

  /**
   * Does the reverse of getNumber: each number from 0 through 35 maps to its constant, and
   * deprecated constants such as LOGIN_AGREEMENT for 9 are still returned. Any other number gives
   * null, so callers must handle null themselves.
   */
  public static PageName forNumber(int value) {
    switch (value) {
      // 0 maps to the unspecified constant, so a zero number resolves to a real constant rather
      // than to null.
      case 0: return PAGE_NAME_UNSPECIFIED;
      case 1: return MEET;
      case 2: return NEW_USER_PICS;
      case 3: return MEET_WAIT;
      case 4: return PERSONAL_EIDT_INFO;
      case 5: return NEW_USER_BIRTHDAY;
      case 6: return LOGIN_VERIFY_CODE;
      case 7: return MEET_GOING;
      case 8: return GROUP_CHAT;
      case 9: return LOGIN_AGREEMENT;
      case 10: return NEW_USER_AVATAR;
      case 11: return LOGIN_PHONE;
      case 12: return PERSONAL_PROFILE;
      case 13: return INVALID_GROUPS;
      case 14: return PERSONAL_EIDT_EVENTS;
      case 15: return NEW_USER_GENDER;
      case 16: return COMMON_QUESTIONS;
      case 17: return LOGIN;
      case 18: return MATCH_HISTORY;
      case 19: return NEW_USER_NAME;
      case 20: return INVITE_EVENTS;
      case 21: return LOGIN_PRIVACY;
      case 22: return MATCH;
      case 23: return NEW_USER_EVENTS;
      case 24: return PERSONAL_EIDT_ACTIVITIES;
      case 25: return WEB;
      case 26: return NEW_USER_ACTIVITIES;
      case 27: return INVITE_ACTIVITIES;
      case 28: return EDIT_INDUSTRY;
      case 29: return EDIT_BIO;
      case 30: return EDIT_BIRTHDAY;
      case 31: return EDIT_JOB;
      case 32: return EDIT_HOMETOWN;
      case 33: return EDIT_HEIGHT;
      case 34: return EDIT_SCHOOL;
      case 35: return EDIT_NAME;
      // Numbers outside 0 through 35 land here; for example, forNumber(36) and forNumber(-1) both
      // yield null.
      default: return null;
    }
  }

  /**
   * Returns the one shared map held in the static field below, not a new object per call.
   */
  public static Internal.EnumLiteMap<PageName>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Anonymous map whose lookup is only a call to forNumber, so it returns null for exactly the
   * numbers that forNumber does not know.
   */
  public static final Internal.EnumLiteMap<
      PageName> internalValueMap =
        new Internal.EnumLiteMap<PageName>() {
          @java.lang.Override
          public PageName findValueByNumber(int number) {
            // For example, findValueByNumber(22) gives MATCH, and findValueByNumber(99) gives
            // null.
            return PageName.forNumber(number);
          }
        };

  /**
   * Gives callers a range check for numbers without exposing the switch itself.
   */
  public static Internal.EnumVerifier
      internalGetVerifier() {
    // Returns the same INSTANCE on every call.
    return PageNameVerifier.INSTANCE;
  }

  /**
   * The verifier has no fields, so one instance can serve every caller.
   */
  public static final class PageNameVerifier implements 
           Internal.EnumVerifier {
    /**
     * Single shared instance, created when the class is initialized.
     */
    public static final Internal.EnumVerifier
        INSTANCE = new PageNameVerifier();
    @Override
    public boolean isInRange(int number) {
      // True exactly when forNumber finds a constant. For example, 0 through 35 are true, and 36
      // or -1 are false; a deprecated number such as 16 still counts as in range.
      return PageName.forNumber(number) != null;
    }
  };

  /**
   * The number for this constant, set once in the constructor. Being public, reading it directly
   * on UNRECOGNIZED gives -1 without the check that getNumber makes.
   */
  public final int value;

  /**
   * Each constant passes its number here. That number must match both its _VALUE int and its case
   * in forNumber, or getNumber and forNumber would disagree.
   */
  PageName(int value) {
    this.value = value;
  }
}
