// Stand-in for Sentry's frame metrics collector: keeps the logger handed to it.
package io.sentry.android.core.internal.util;

import io.sentry.ILogger;

public class SentryFrameMetricsCollector {
    public ILogger logger;

    public static void a(SentryFrameMetricsCollector collector, ILogger logger) {
        collector.logger = logger;
    }
}
