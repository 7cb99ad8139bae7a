/*
 * An interface for segment lookups: the first segment number, segment counts for a period
 * duration, and each segment's start time, duration and URL. Times are in microseconds, as the Us
 * suffix shows.
 */
package dash;

import dashmanifest.RangedUri;

/** Indexes the segments of a DASH representation. */
public interface DashSegmentIndex {
    long getFirstSegmentNum();

    long getSegmentCount(long periodDurationUs);

    long getAvailableSegmentCount(long periodDurationUs, long nowUnixTimeUs);

    long getTimeUs(long segmentNum);

    long getDurationUs(long segmentNum, long periodDurationUs);

    long getNextSegmentAvailableTimeUs(long periodDurationUs, long nowUnixTimeUs);

    RangedUri getSegmentUrl(long segmentNum);

    boolean isExplicit();

    long f(long p1, long p2);

    long o(long p1, long p2);
}
