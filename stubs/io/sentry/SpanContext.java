// Stand-in for Sentry's SpanContext value type.
package io.sentry;

/**
 * Empty here; Sentry's SpanContext carries trace and span ids.
 */
public class SpanContext {
}
