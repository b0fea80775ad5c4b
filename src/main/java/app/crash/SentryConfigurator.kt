/*
 * Configures Sentry options for Android. It installs BeforeSendFilter, reads the DSN from a
 * sentry.properties resource loaded through the application's class loader, and enables NDK crash
 * reporting.
 */
package app.crash

import android.app.Application
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.core.Sentry
import io.sentry.core.SentryOptions
import java.util.Properties

class SentryConfigurator<T : SentryOptions>(val application: Application): Sentry.OptionsConfiguration<T> {
    override fun configure(options: T) {
        options.run {
            // Fails with ClassCastException unless the options passed in are SentryAndroidOptions.
            options as SentryAndroidOptions
            beforeSend = BeforeSendFilter
            dsn = application.run {
                (javaClass.classLoader ?: throw NullPointerException())
                        .getResourceAsStream("sentry.properties")
                        .use { input ->
                            val properties = Properties()
                            properties.load(input)
                            properties.getProperty("")
                        }.also {
                            // Throws IllegalArgumentException when the property is missing or
                            // empty, so configure fails instead of leaving the DSN blank.
                            require(!(it == null || it.isEmpty())) {
                                "Dsn can't be null!"
                            }
                        }
            }
            isEnableNdk = true
        }
    }

}
