/*
 * The only recording state is COMPLETE, so it is the only value setState can be given.
 */
package recording;

public enum RecordingState {
    COMPLETE
}
