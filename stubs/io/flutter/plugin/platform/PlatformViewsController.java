// Stand-in for Flutter's platform views controller: counts the calls forwarded to it.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    public int calls;

    public static void b(PlatformViewsController controller) {
        controller.calls++;
    }
}
