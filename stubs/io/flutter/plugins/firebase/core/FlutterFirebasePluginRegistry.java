// Stand-in for FlutterFire's plugin registry: completes the task sources it is handed.
package io.flutter.plugins.firebase.core;

import app.AppHandle;

import tasks.TaskCompletion;
import tasks.TaskSource;

public class FlutterFirebasePluginRegistry {
    public static void a(TaskCompletion completion) {
        completion.setResult(null);
    }

    public static void b(AppHandle app, TaskSource source) {
        source.setResult(app);
    }
}
