/*
 * A single-method callback, so a lambda can receive the loaded typeface.
 */
package fonts;

import android.graphics.Typeface;

/** Told when a typeface has loaded. */
public interface TypefaceCallback {
    void onTypefaceLoaded(Typeface typeface);
}
