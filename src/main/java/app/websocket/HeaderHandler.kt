/*
 * Shared header store that SocketClient adds to transport requests and overwrites from response
 * headers.
 */
package app.websocket

interface HeaderHandler {
    public var headers: Map<String, List<String>>
}
