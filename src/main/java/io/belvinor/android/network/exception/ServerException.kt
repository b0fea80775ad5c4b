/*
 * Network exception variant that can only be built from a message string.
 */
package io.belvinor.android.network.exception

class ServerException : NetworkException {

  constructor(message: String) : super(message)
}
