// Stand-in for Sentry's persisting scope observer: keeps each value forwarded to it, runs a task.
package io.sentry.cache;

import io.sentry.SentryLevel;
import io.sentry.protocol.Contexts;
import io.sentry.protocol.Request;
import io.sentry.protocol.SentryId;
import io.sentry.protocol.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Appends each forwarded value to values in call order and writes nothing to disk; l runs its task
 * at once, on the calling thread.
 */
public class PersistingScopeObserver {
    public final List<Object> values = new ArrayList<>();

    public static void f(PersistingScopeObserver observer, SentryId replayId) {
        observer.values.add(replayId);
    }

    public static void m(PersistingScopeObserver observer, Contexts contexts) {
        observer.values.add(contexts);
    }

    public static void h(PersistingScopeObserver observer, String transaction) {
        observer.values.add(transaction);
    }

    public static void c(PersistingScopeObserver observer, User user) {
        observer.values.add(user);
    }

    public static void k(PersistingScopeObserver observer, SentryLevel level) {
        observer.values.add(level);
    }

    public static void l(PersistingScopeObserver observer, Runnable task) {
        task.run();
    }

    public static void i(PersistingScopeObserver observer, Request request) {
        observer.values.add(request);
    }
}
