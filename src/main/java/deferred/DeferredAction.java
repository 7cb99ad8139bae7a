/*
 * A single-method interface, so a lambda can stand for an action.
 */
package deferred;

/** An action run later by the caller's code. */
public interface DeferredAction {
    void perform();
}
