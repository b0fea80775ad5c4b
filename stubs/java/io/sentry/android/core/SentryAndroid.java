// Stand-in for Sentry Android 2.x: builds the Android options, lets the app configure them and
// starts the in-memory Sentry stand-in with them.
package io.sentry.android.core;

import android.content.Context;

import io.sentry.core.Sentry;

public final class SentryAndroid {
    private SentryAndroid() {
    }

    public static void init(Context context, Sentry.OptionsConfiguration<SentryAndroidOptions> configuration) {
        // Unlike Sentry, this reads no manifest metadata and installs no Android integrations.
        SentryAndroidOptions options = new SentryAndroidOptions();
        configuration.configure(options);
        Sentry.init(options);
    }
}
