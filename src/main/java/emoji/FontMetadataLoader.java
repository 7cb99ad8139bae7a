/*
 * Checks for the font file and reports its uri, and drops its callback under a lock when cleaned
 * up. Code that reads callback must hold the same lock to see the null that cleanUp sets.
 */
package emoji;

import android.content.Context;
import android.net.Uri;
import android.support.v4.media.session.b_2;

import fonts.FontRecord;

import java.io.File;

/** Loads the emoji font from its font file and reports to its callback. */
public class FontMetadataLoader {
    public final Object lock = new Object();
    public b_2 callback;
    public Context context;
    public File fontFile;

    /** Result code 0 with the file's uri when the file exists, else 1 (font not found). */
    public FontRecord retrieveFontInfo() {
        FontRecord record = new FontRecord();
        // fontFile must be set before this call; exists also returns false when the file can't be
        // checked.
        record.resultCode = fontFile.exists() ? 0 : 1;
        // The uri is built in both cases, so callers must read resultCode before using it.
        record.uri = Uri.fromFile(fontFile);
        return record;
    }

    /** Drops the callback, so no later result reaches it. */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
