// Stand-in for Sentry's logger batch processor: counts the calls forwarded to it.
package io.sentry.logger;

public class LoggerBatchProcessor {
    public int calls;

    public static void a(LoggerBatchProcessor target) {
        target.calls++;
    }
}
