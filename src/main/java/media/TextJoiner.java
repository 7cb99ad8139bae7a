/*
 * Joins a list's elements into one string, putting the separator only between elements.
 */
package media;

import java.util.List;

/** Joins the elements of a list with a separator; 3 is the kind that joins message lines. */
public final class TextJoiner {
    public final String separator;
    public final int kind;

    public TextJoiner(String separator, int kind) {
        this.separator = separator;
        this.kind = kind;
    }

    public String join(List list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // The separator goes before every element but the first, so [a, b, c] with ", " gives
            // "a, b, c", and an empty list gives an empty string.
            if (i > 0) {
                text.append(separator);
            }
            // StringBuilder appends an object through String.valueOf, so a null element becomes
            // the text null.
            text.append(list.get(i));
        }
        return text.toString();
    }
}
