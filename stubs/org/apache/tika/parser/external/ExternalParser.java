// Stand-in for Tika's external parser: drains a stream to its end.
package org.apache.tika.parser.external;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExternalParser {
    public static void a(InputStream stream) {
        try {
            stream.transferTo(OutputStream.nullOutputStream());
        } catch (IOException ignored) {
            // A failing stream simply ends the drain.
        }
    }
}
