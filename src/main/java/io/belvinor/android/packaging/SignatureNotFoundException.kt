/*
 * Exception that carries only a message and adds no fields of its own.
 */
package io.belvinor.android.packaging

class SignatureNotFoundException(message: String) : Exception(message)
