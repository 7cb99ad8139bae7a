/*
 * Pairs a handler with the listener for audio sink errors; both are public fields set from
 * outside, and nothing here posts to the handler.
 */
package source;

import android.os.Handler;

/** Hands events to its listener on its handler's thread; without a handler none are sent. */
public class EventDispatcher {
    public Handler handler;
    public Listener listener;

    public interface Listener {
        void onAudioSinkError(Exception error);
    }
}
