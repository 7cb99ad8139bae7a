// Stand-in for Sentry's protocol User value type.
package io.sentry.protocol;

/**
 * Empty here; Sentry's User carries id, email and username.
 */
public class User {
}
