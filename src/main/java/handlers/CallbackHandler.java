/*
 * Runs a submitted callback at once on the caller's thread rather than later.
 */
package handlers;

import playback.BoundCallback;

/** A callback host that runs the callbacks submitted to it. */
public class CallbackHandler {
    public void submit(BoundCallback callback) {
        callback.run();
    }
}
