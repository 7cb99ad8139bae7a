/*
 * msToUs multiplies by 1000, e.g. 1500 ms gives 1500000 us.
 */
package util;

public final class Utils {
    public static long msToUs(long timeMs) {
        return timeMs * 1000;
    }
}
