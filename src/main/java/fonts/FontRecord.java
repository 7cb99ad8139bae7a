/*
 * Two public fields filled in by the loader. A new record reads as found, code 0, with a null uri
 * until it is set.
 */
package fonts;

import android.net.Uri;

/** A font lookup: its result code (0 when found) and the font file's uri. */
public class FontRecord {
    public int resultCode;
    public Uri uri;
}
