/*
 * Holds one process-wide flag, true by default, that can be changed at any time.
 */
package app.capture

/**
 * Settings of the HTTP capture: whether each stored capture also updates the debug notification.
 */
object CaptureConfig {

    var notifyEnabled = true
}
