/*
 * Forwards to android.util.Log.e, so every message is logged at error level.
 */
package util;

public final class Log {
    public static void l(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
