package handlers;

import hosts.CallbackHost;

import playback.BoundCallback;

/** A callback host that runs the callbacks submitted to it. */
public class CallbackHandler implements CallbackHost {
    public void submit(BoundCallback callback) {
        callback.run();
    }
}
