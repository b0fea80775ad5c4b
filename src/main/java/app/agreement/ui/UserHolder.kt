/*
 * next() is only an alias that forwards to goNext().
 */
package app.agreement.ui

import belvinor.android.data.bean.User

/** Hosts the sign-up steps: the user being filled in, and moving between the steps. */
interface UserHolder {
  var user: User

  fun goNext()

  fun goBack()

  fun next() = goNext()
}
