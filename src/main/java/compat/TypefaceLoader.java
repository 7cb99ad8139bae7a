/*
 * Cuts a name to its first 127 characters when it is longer.
 */
package compat;

/** Trace section names, which may be at most 127 characters long. */
public final class TypefaceLoader {
    public static String sectionName(String name) {
        // A 130-character name loses its last 3 characters, while a name of 127 characters or
        // fewer comes back unchanged.
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
