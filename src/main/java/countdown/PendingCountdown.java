/*
 * Keeps the count, error and flags in public fields beside a lock object; complete only sets the
 * completed flag.
 */
package countdown;

/** Counts signals down to zero. */
public class PendingCountdown {
    public final Object lock = new Object();
    public boolean closed;
    public long remaining;
    public Exception error;
    public boolean completed;

    public void complete() {
        completed = true;
    }
}
