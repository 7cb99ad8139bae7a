/*
 * Runs each stored callback in insertion order on the caller's thread, and a callback that throws
 * stops the ones after it.
 */
package callbacks;

import java.util.ArrayList;
import java.util.List;

/** Holds callbacks and runs them in order. */
public class CallbackDispatcher {
    public final List<Runnable> callbacks = new ArrayList<>();

    public static void dispatch(CallbackDispatcher dispatcher) {
        // Adding to callbacks while this loop runs makes the ArrayList iterator throw
        // ConcurrentModificationException.
        for (Runnable callback : dispatcher.callbacks) {
            callback.run();
        }
    }
}
