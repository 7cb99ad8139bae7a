// Stand-in for Sentry's Breadcrumb value type.
package io.sentry;

/**
 * Empty here; Sentry's Breadcrumb carries a message and category.
 */
public class Breadcrumb {
}
