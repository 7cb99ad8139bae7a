// Stand-in for Sentry's protocol Contexts value type.
package io.sentry.protocol;

/**
 * Empty here; Sentry's Contexts holds named context entries.
 */
public class Contexts {
}
