/*
 * Both fields are public and mutable; elapsedTime starts at zero and outputHolder at null.
 */
package audio;

import media.TaggedDelegate;

/** Counts the time spent rendering; outputHolder's target is the AudioOutput. */
public class AudioRenderer {
    public long elapsedTime;
    public TaggedDelegate outputHolder;
}
