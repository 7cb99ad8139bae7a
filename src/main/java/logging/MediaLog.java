/*
 * Sends an error line, with the throwable's stack trace, to Android's log under the given tag.
 */
package logging;

import android.util.Log;

public final class MediaLog {
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
