// Stand-in for Sentry's root views spy: counts the calls forwarded through its companion.
package io.sentry.android.replay;

public class RootViewsSpy {
    public static final Companion Companion = new Companion();
    public int calls;

    public static final class Companion {
        public void a(RootViewsSpy spy) {
            spy.calls++;
        }
    }
}
