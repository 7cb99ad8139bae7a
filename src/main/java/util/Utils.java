package util;

import android.os.Build;

public final class Utils {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public static long msToUs(long timeMs) {
        return timeMs * 1000;
    }
}
