// Stand-in for FlutterFire's core plugin: completes the task source with the app name.
package io.flutter.plugins.firebase.core;

import tasks.TaskSource;

public class FlutterFirebaseCorePlugin {
    public static void m(String appName, TaskSource source) {
        source.setResult(appName);
    }
}
