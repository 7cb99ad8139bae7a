// Stand-in for Sentry's buffer capture strategy: keeps the files handed to it.
package io.sentry.android.replay.capture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BufferCaptureStrategy {
    public final List<File> files = new ArrayList<>();

    public static void b(File file, BufferCaptureStrategy strategy) {
        strategy.files.add(file);
    }
}
