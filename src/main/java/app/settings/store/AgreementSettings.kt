/*
 * Holds the locally stored agreement version as an int preference, defaulting to 0.
 */
package app.settings.store

import app.group.dialog.IntPreference

object AgreementSettings {
  /**
   * 本地存储的协议版本
   */
  var localAgreeVer by IntPreference("local_agreement_version", 0)
}
