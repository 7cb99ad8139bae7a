/*
 * Binds a target and a kind number for later, and run does nothing for any kind, so running it
 * leaves the target untouched.
 */
package playback;

/** A callback of a given kind bound to its target; 6 tells a repository's host it is ready, which carries no work of its own. */
public final class BoundCallback implements Runnable {
    public final Object target;
    public final int kind;

    public BoundCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
