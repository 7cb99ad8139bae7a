/*
 * Looks up ActivityThread and Activity internals by reflection once, when the class loads, and
 * exposes them as static fields so relaunch code can test each one for null before using it. Every
 * lookup catches any Throwable and yields null, so a missing class, a missing member or refused
 * access never stops the class from loading.
 */
package recreate;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** The platform hooks that relaunch an activity, looked up once; null where the platform lacks them. */
public final class RecreateSupport {
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread whichever thread
     * posts it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Must be initialized before the method fields below, because findMethod reads it and static
     * initializers run top to bottom.
     */
    private static final Class<?> activityThreadClass = findClass("android.app.ActivityThread");
    public static final Field mainThreadField = findField("mMainThread");
    public static final Field tokenField = findField("mToken");
    /**
     * Two signatures of the same stop hook are tried; either or both may be null, so callers use
     * whichever one is set.
     */
    public static final Method stopHookMethod =
            findMethod("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method legacyStopHookMethod = findMethod("performStopActivity", IBinder.class, boolean.class);
    public static final Method relaunchMethod = findMethod("requestRelaunchActivity", IBinder.class, List.class,
            List.class, int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class);

    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    private static Field findField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            return null;
        }
    }

    private static Method findMethod(String name, Class<?>... parameterTypes) {
        try {
            // If activityThreadClass is null, this line throws NullPointerException, and the catch
            // turns that into a null result.
            Method method = activityThreadClass.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }
}
