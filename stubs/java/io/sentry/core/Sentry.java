// Stand-in for Sentry Android 2.x: the static entry point. It keeps the options, the current
// user, the latest breadcrumbs and the events it would report (an uncaught exception, caught by
// the handler init puts in front of the previous one) in memory and sends nothing anywhere. As
// with the real SDK, nothing is kept before init.
package io.sentry.core;

import io.sentry.core.protocol.User;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class Sentry {
    public interface OptionsConfiguration<T extends SentryOptions> {
        void configure(T options);
    }

    private static final int MAX_BREADCRUMBS = 100;
    private static final Deque<Breadcrumb> breadcrumbs = new ArrayDeque<>();
    private static SentryOptions options;
    private static User user;
    private static final List<SentryEvent> events = new ArrayList<>();

    private Sentry() {
    }

    public static synchronized void init(SentryOptions sentryOptions) {
        options = sentryOptions;
        breadcrumbs.clear();
        user = null;
        events.clear();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Each init puts another handler in front, so after two inits one crash is captured twice;
        // Sentry instead restores the earlier handler when it closes the old hub on re-init.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            captureException(error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    /** An event for the error, with the user and breadcrumbs of now, kept unless beforeSend drops it. */
    public static synchronized void captureException(Throwable error) {
        if (options == null) {
            return;
        }
        // Sentry's captureException returns the event's SentryId; this one returns nothing.
        SentryEvent event = new SentryEvent(error, user, new ArrayList<>(breadcrumbs));
        if (options.getBeforeSend() != null) {
            event = options.getBeforeSend().execute(event, null);
        }
        if (event != null) {
            events.add(event);
        }
    }

    /** Stand-in hook: the events that would have been sent, oldest first. */
    public static synchronized List<SentryEvent> getEventsForTest() {
        return new ArrayList<>(events);
    }

    public static synchronized void addBreadcrumb(Breadcrumb breadcrumb) {
        if (options == null) {
            return;
        }
        if (breadcrumbs.size() == MAX_BREADCRUMBS) {
            breadcrumbs.removeFirst();
        }
        breadcrumbs.addLast(breadcrumb);
    }

    public static synchronized void setUser(User newUser) {
        if (options != null) {
            user = newUser;
        }
    }
}
