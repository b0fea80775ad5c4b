/*
 * One id-value entry from the signing block; only the value is kept.
 */
package app.channel.apk

class SigningPayload(id: Int, val data: ByteArray)
