// Stand-in for Sentry Android 2.x: the options type SentryAndroid.init hands to the app's
// configuration (in 2.x the NDK switch itself sits on SentryOptions).
package io.sentry.android.core;

import io.sentry.core.SentryOptions;

/**
 * Empty here; Sentry's class adds Android settings such as ANR detection.
 */
public class SentryAndroidOptions extends SentryOptions {
}
