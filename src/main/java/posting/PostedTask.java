/*
 * Runs one of two actions chosen by kind: 13 stores second as the callbacks' token, and any other
 * kind unregisters the callbacks from the application.
 */
package posting;

import android.app.Application;

import recreate.RecreateCallbacks;

/** A task posted around a relaunch: 13 hands the token to the callbacks, 14 unregisters them. */
public final class PostedTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public PostedTask(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind except 13 takes the unregister path, so on that path first must be the
        // Application and second the RecreateCallbacks.
        if (kind == 13) {
            ((RecreateCallbacks) first).token = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((RecreateCallbacks) second);
        }
    }
}
