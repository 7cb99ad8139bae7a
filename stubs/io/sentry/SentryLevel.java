// Stand-in for Sentry's SentryLevel value type.
package io.sentry;

/**
 * An empty class here; Sentry's SentryLevel is an enum.
 */
public class SentryLevel {
}
