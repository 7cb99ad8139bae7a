package deferred;

/** Waits for a deferred provider's delegate. */
public interface DeferredHandler {
}
