package app.webview.handler

/**
 * What an [io.belvinor.android.webview.IfWeb.Builder] may hold for actions no handler takes; nothing sets one yet.
 */
interface HybridHandlerFallback
