/*
 * Holds a single WebHost given at construction.
 */
package app.webview.host

class HostHolder(val host: WebHost) {
}
