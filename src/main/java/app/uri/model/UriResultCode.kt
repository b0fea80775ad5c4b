/*
 * The two outcomes a routed request can end with.
 */
package app.uri.model

enum class UriResultCode { SUCCESS, NOT_FOUND }
