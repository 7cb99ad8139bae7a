// Stand-in for Sentry's protocol SentryId value type.
package io.sentry.protocol;

/**
 * Empty here; Sentry's SentryId wraps a UUID.
 */
public class SentryId {
}
