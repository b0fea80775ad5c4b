/*
 * Wraps the cause of a failed update check as unchecked.
 */
package io.belvinor.android.update.exception

class CheckFailException(throwable: Throwable) : RuntimeException(throwable)
