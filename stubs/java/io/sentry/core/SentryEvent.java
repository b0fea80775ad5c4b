// Stand-in for Sentry Android 2.x (io.sentry.core, no longer served): an event that would be
// reported: the error, the user it is attributed to and the breadcrumbs before it. Nothing is
// ever sent anywhere from this build.
package io.sentry.core;

import io.sentry.core.protocol.User;

import java.util.List;

public class SentryEvent {
    private final Throwable throwable;
    private final User user;
    private final List<Breadcrumb> breadcrumbs;

    /**
     * Package-private here, while Sentry's SentryEvent has a public constructor that takes the
     * Throwable.
     */
    SentryEvent(Throwable throwable, User user, List<Breadcrumb> breadcrumbs) {
        this.throwable = throwable;
        this.user = user;
        this.breadcrumbs = breadcrumbs;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public User getUser() {
        return user;
    }

    public List<Breadcrumb> getBreadcrumbs() {
        return breadcrumbs;
    }
}
