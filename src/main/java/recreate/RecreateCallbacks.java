/*
 * Lifecycle callbacks that keep the activity to be relaunched and a slot for its token; every
 * callback method is empty, so a registered instance only carries these two references until it is
 * unregistered.
 */
package recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Watches the activity being relaunched; PostedTask 13 hands it the activity's token. */
public class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public Activity activity;
    /**
     * Starts null; this class never fills it in.
     */
    public Object token;

    /**
     * Keeps the given activity and leaves token null.
     */
    public RecreateCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
