// Stand-in for Sentry's pixel copy screenshot strategy: counts the calls forwarded to it.
package io.sentry.android.replay.screenshot;

public class PixelCopyStrategy {
    public int calls;

    public static void d(PixelCopyStrategy target) {
        target.calls++;
    }
}
