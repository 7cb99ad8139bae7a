/*
 * Pairs a recording's current state with a handler; setState only replaces the state and posts
 * nothing to the handler.
 */
package recording;

import android.os.Handler;

/** A recording's state and the handler its events are sent to. */
public class RecordingSession {
    public RecordingState state;
    public Handler handler;

    public void setState(RecordingState state) {
        this.state = state;
    }
}
