// Stand-in for Sentry Android 2.x: the static entry point. It keeps the options, the current
// user and the latest breadcrumbs in memory and sends nothing anywhere. As with the real SDK,
// nothing is kept before init.
package io.sentry.core;

import io.sentry.core.protocol.User;

import java.util.ArrayDeque;
import java.util.Deque;

public final class Sentry {
    public interface OptionsConfiguration<T extends SentryOptions> {
        void configure(T options);
    }

    private static final int MAX_BREADCRUMBS = 100;
    private static final Deque<Breadcrumb> breadcrumbs = new ArrayDeque<>();
    private static SentryOptions options;
    private static User user;

    private Sentry() {
    }

    public static synchronized void init(SentryOptions sentryOptions) {
        options = sentryOptions;
        breadcrumbs.clear();
        user = null;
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
