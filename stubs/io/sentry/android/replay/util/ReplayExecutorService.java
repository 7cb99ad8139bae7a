// Stand-in for Sentry's replay executor service: runs the task handed to it.
package io.sentry.android.replay.util;

public class ReplayExecutorService {
    public static void a(Runnable task, ReplayExecutorService executor) {
        task.run();
    }
}
