/*
 * Sends each event to every registered listener in order. Events are stamped with elapsed
 * realtime, which counts from boot, includes deep sleep and is not affected by wall-clock changes.
 */
package playback;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/** Sends playback events to its listeners. */
public class PlaybackAnalytics {
    public final ListenerSet listeners = new ListenerSet();

    public long currentEventTime() {
        return SystemClock.elapsedRealtime();
    }

    public void sendEvent(long eventTime, int eventId, EventCallback event) {
        // This iterates the list directly, so a listener that registers or unregisters during
        // delivery makes the iterator throw.
        for (Listener listener : listeners.listeners) {
            listener.onEvent(eventTime, eventId, event);
        }
    }

    public interface Listener {
        void onEvent(long eventTime, int eventId, EventCallback event);
    }

    /** The listeners; once released it tells none. */
    public static class ListenerSet {
        public final List<Listener> listeners = new ArrayList<>();
        public boolean released;

        public void release() {
            // Clearing the list is what stops later events, because sendEvent doesn't check
            // released.
            listeners.clear();
            released = true;
        }
    }
}
