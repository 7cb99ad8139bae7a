// Stand-in for Sentry's replay integration: counts the calls forwarded to it.
package io.sentry.android.replay;

public class ReplayIntegration {
    public int calls;

    public static void b(ReplayIntegration target) {
        target.calls++;
    }
}
