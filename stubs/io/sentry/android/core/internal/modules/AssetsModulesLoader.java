// Stand-in for Sentry's assets modules loader: counts the calls forwarded to it.
package io.sentry.android.core.internal.modules;

public class AssetsModulesLoader {
    public int calls;

    public static void a(AssetsModulesLoader target) {
        target.calls++;
    }
}
