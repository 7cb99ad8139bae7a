/*
 * An empty final class, so its instances differ only by identity.
 */
package dashmanifest;

public final class RangedUri {
}
