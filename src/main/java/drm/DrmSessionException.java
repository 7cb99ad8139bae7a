/*
 * A checked exception with no message or cause of its own.
 */
package drm;

public class DrmSessionException extends Exception {
}
