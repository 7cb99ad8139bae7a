/*
 * A single-method interface taking the provider, so a lambda can implement it.
 */
package deferred;

import inject.ValueProvider;

/** Waits for a deferred provider's delegate. */
public interface DeferredHandler {
    void handle(ValueProvider provider);
}
