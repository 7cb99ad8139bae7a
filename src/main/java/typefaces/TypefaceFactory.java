/*
 * A shared factory that builds a Typeface from the first FontRecord's file path and applies the
 * given style to it.
 */
package typefaces;

import android.content.Context;
import android.graphics.Typeface;

import fonts.FontRecord;

import java.io.File;

/** Makes typefaces from font files. */
public class TypefaceFactory {
    public static final TypefaceFactory impl = new TypefaceFactory();

    /** The typeface of the first font's file, in the given style. */
    public Typeface createFromFontInfo(Context context, FontRecord[] fonts, int style) {
        // Only fonts[0] is used, and an empty array throws ArrayIndexOutOfBoundsException.
        return Typeface.create(Typeface.createFromFile(new File(fonts[0].uri.getPath())), style);
    }
}
