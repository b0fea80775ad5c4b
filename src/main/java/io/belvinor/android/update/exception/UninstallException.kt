/*
 * Unchecked error with a fixed message asking to call install() first.
 */
package io.belvinor.android.update.exception

internal class UninstallException : RuntimeException("please call 'install()' first")
