// Stand-in for Sentry Android 2.x (io.sentry.core, no longer served): an event that would be
// reported. Nothing is ever sent anywhere from this build.
package io.sentry.core;

public class SentryEvent {
}
