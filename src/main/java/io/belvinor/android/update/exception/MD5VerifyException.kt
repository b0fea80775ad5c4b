/*
 * Unchecked failure carrying a message about a failed MD5 check.
 */
package io.belvinor.android.update.exception

class MD5VerifyException(errorMsg: String) : RuntimeException(errorMsg)
