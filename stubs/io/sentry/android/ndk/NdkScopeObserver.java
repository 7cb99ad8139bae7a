// Stand-in for Sentry's NDK scope observer: keeps each value forwarded to it.
package io.sentry.android.ndk;

import io.sentry.Breadcrumb;
import io.sentry.SpanContext;
import io.sentry.protocol.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Only appends each forwarded trace, breadcrumb or user to values, in call order.
 */
public class NdkScopeObserver {
    public final List<Object> values = new ArrayList<>();

    public static void e(NdkScopeObserver observer, SpanContext trace) {
        observer.values.add(trace);
    }

    public static void d(NdkScopeObserver observer, Breadcrumb breadcrumb) {
        observer.values.add(breadcrumb);
    }

    public static void a(NdkScopeObserver observer, User user) {
        observer.values.add(user);
    }
}
