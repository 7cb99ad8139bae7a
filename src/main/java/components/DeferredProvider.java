/*
 * Starts with a delegate that yields null and a handler that ignores what it is given. Both fields
 * are public, and the code that sets the delegate replaces them.
 */
package components;

import deferred.DeferredHandler;

import inject.ValueProvider;

/** A provider whose delegate is handed in later, once. */
public class DeferredProvider {
    /** Marks a provider whose delegate has not been set yet; it provides nothing. */
    public static final ValueProvider EMPTY = () -> null;

    /**
     * Because this starts as EMPTY, calling get on an unset provider gives null rather than
     * throwing.
     */
    public ValueProvider delegate = EMPTY;
    /** Is handed the delegate once it is set; does nothing until a consumer waits. */
    public DeferredHandler handler = provider -> { };
}
