/*
 * Base IOException for network failures, built from a message or from a cause.
 */
package io.belvinor.android.network.exception

import java.io.IOException

open class NetworkException : IOException {

  constructor(message: String) : super(message)

  constructor(throwable: Throwable) : super(throwable)
}
