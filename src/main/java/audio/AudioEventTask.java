/*
 * Captures a dispatcher, an error and a kind at construction so that whoever runs the task later
 * delivers the event.
 */
package audio;

import source.EventDispatcher;

/** An audio event posted to a dispatcher; kind 6 hands an audio sink error to its listener. */
public final class AudioEventTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final Exception error;
    public final int kind;

    public AudioEventTask(EventDispatcher dispatcher, Exception error, int kind) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 6 makes run do nothing, so a task built with another kind has no
        // effect.
        if (kind == 6) {
            dispatcher.listener.onAudioSinkError(error);
        }
    }
}
