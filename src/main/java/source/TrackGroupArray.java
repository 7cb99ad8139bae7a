/*
 * A fixed-size array of track groups; length is taken at construction and get indexes the stored
 * array directly.
 */
package source;

import common.TrackGroup;

public final class TrackGroupArray {
    public final int length;
    private final TrackGroup[] groups;

    public TrackGroupArray(TrackGroup... groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public TrackGroup get(int index) {
        // An index outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
        return groups[index];
    }
}
