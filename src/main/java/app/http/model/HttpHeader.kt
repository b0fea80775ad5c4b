package app.http.model

/**
 * Http 单个 Header.
 */
class HttpHeader(var name: String, var value: String)
