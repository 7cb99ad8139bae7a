/*
 * Carries only a kind number, and running it has no effect, so listeners learn the event from the
 * kind.
 */
package playback;

/** The event of a given kind sent to analytics listeners; 11 is the player's release, which carries no work of its own. */
public final class EventCallback implements Runnable {
    public final int kind;

    public EventCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
