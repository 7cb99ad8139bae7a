// Stand-in for Sentry's ILogger value type.
package io.sentry;

/**
 * An empty class here; Sentry's ILogger is an interface.
 */
public class ILogger {
}
