/*
 * Throttle state shared by all spans through BaseClickSpan.onClick.
 */
package app.text.span

object ClickGuard {
    // 防误触时间间隔（默认 [400ms]）
    var throttleIntervalMs: Long = 400
    var lastClickTime = 0L
    var lastClickId = 0
}
