/*
 * Holds shared constants; UUID_NIL is one shared instance built from two zero halves.
 */
package common;

import java.util.UUID;

public final class C {
    public static final UUID UUID_NIL = new UUID(0L, 0L);
}
