// Stand-in for Flutter's activity plugin binding: the permission listeners it holds.
package io.flutter.embedding.engine.plugins.activity;

import java.util.ArrayList;
import java.util.List;

import permissions.PermissionListener;

/**
 * A class here, whereas Flutter's ActivityPluginBinding is an interface.
 */
public class ActivityPluginBinding {
    public final List<PermissionListener> listeners = new ArrayList<>();

    public void removeRequestPermissionsResultListener(PermissionListener listener) {
        listeners.remove(listener);
    }
}
