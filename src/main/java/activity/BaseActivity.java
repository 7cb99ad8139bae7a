/*
 * Gives the activity one lifecycle registry, created along with it, and returns that same instance
 * from every getLifecycle call.
 */
package activity;

import android.app.Activity;

import androidx.lifecycle.w_2;

/** An Activity with a lifecycle registry. */
public class BaseActivity extends Activity {
    public final w_2 lifecycle = new w_2();

    public w_2 getLifecycle() {
        return lifecycle;
    }
}
