// Stand-in for Sentry's protocol Request value type.
package io.sentry.protocol;

/**
 * Empty here; Sentry's Request carries URL, method and headers.
 */
public class Request {
}
