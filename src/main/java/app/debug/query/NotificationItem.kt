/*
 * Entry for DebugNotifier, giving a count flag, a line of text and a sort key.
 */
package app.debug.query

interface NotificationItem {

  fun canCountPlus(): Boolean

  fun notificationStr(): String

  fun notificationId(): Long
}
