/*
 * Groups the push preferences: a multi-group dialog reminder flag that defaults to off, plus the
 * push token and vendor strings.
 */
package app.settings.store

import app.group.dialog.BooleanPreference
import app.group.dialog.StringPreference

object PushSettings {
  /**
   * 多人会话提醒
   *
   * 默认关闭
   */
  var dialogMultiGroup by BooleanPreference("dialog_multi_group", false)

  /**
   * 推送token
   */
  var pushToken by StringPreference("push_token", "")

  /**
   * 推送服务商
   */
  var pushVendor by StringPreference("push_vendor", "")
}
