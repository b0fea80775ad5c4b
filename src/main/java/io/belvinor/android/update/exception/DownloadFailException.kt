/*
 * Unchecked download failure, built from a cause or a message.
 */
package io.belvinor.android.update.exception

internal class DownloadFailException : RuntimeException {

    constructor(throwable: Throwable) : super(throwable)

    constructor(errorMsg: String) : super(errorMsg)
}
