/*
 * Tracks an HLS period's stream wrappers, how many are still preparing, the combined track groups
 * and the callback to notify. Each wrapper's groups stay null until it is prepared.
 */
package hls;

import source.TrackGroupArray;

import util.Checks;

/** An HLS period: its sample stream wrappers, the track groups they give and its callback. */
public class HlsMediaPeriod {
    public int pendingPrepareCount;
    public SampleStreamWrapper[] sampleStreamWrappers;
    public TrackGroupArray trackGroups;
    public Callback callback;

    public interface Callback {
        void onPrepared(HlsMediaPeriod period);

        void onContinueLoadingRequested(HlsMediaPeriod period);
    }

    /** One stream's track groups, set once it is prepared. */
    public static class SampleStreamWrapper {
        public TrackGroupArray trackGroups;

        public void assertPrepared() {
            // Passes to Checks.checkState the condition that this wrapper's trackGroups has been
            // set.
            Checks.checkState(trackGroups != null);
        }
    }
}
