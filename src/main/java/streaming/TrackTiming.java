/*
 * Parses an RTP-Info header into one TrackTiming per comma-separated entry; each entry is a
 * semicolon-separated list of key=value attributes. url is resolved against the base uri, seq and
 * rtptime are parsed as numbers, and other keys are ignored. A malformed attribute, a bad number
 * or an incomplete entry fails the whole header with ParsingException.
 */
package streaming;

import android.net.Uri;

import collect.ArrayFixedList;
import collect.FixedListBuilder;

import common.ParsingException;

/** One RTP-Info entry: the track's uri, its first sequence number and RTP timestamp (-1 when absent). */
public final class TrackTiming {
    public final Uri uri;
    public final int sequenceNumber;
    public final long rtpTimestamp;

    public TrackTiming(Uri uri, int sequenceNumber, long rtpTimestamp) {
        this.uri = uri;
        this.sequenceNumber = sequenceNumber;
        this.rtpTimestamp = rtpTimestamp;
    }

    /** Each comma-separated entry needs a url and a seq or an rtptime. */
    public static ArrayFixedList parseTrackTiming(Uri base, String rtpInfo) throws ParsingException {
        FixedListBuilder<TrackTiming> timings = new FixedListBuilder<>(4);
        for (String entry : rtpInfo.split(",")) {
            Uri uri = null;
            // -1 marks a missing value, so an explicit seq=-1 looks the same as no seq at all.
            int sequenceNumber = -1;
            long rtpTimestamp = -1;
            try {
                for (String attribute : entry.split(";")) {
                    // A limit of 2 keeps any '=' inside a url value.
                    String[] parts = attribute.trim().split("=", 2);
                    // An attribute without '=', including the empty one left by a trailing ';', is
                    // rejected.
                    if (parts.length < 2) {
                        throw ParsingException.create("Malformed RTP-Info attribute " + attribute, null);
                    }
                    if (parts[0].equals("url")) {
                        uri = MessageUtil.resolveUri(base, parts[1]);
                    } else if (parts[0].equals("seq")) {
                        // A non-numeric or overflowing value throws NumberFormatException, which
                        // the catch below turns into ParsingException.
                        sequenceNumber = Integer.parseInt(parts[1]);
                    } else if (parts[0].equals("rtptime")) {
                        rtpTimestamp = Long.parseLong(parts[1]);
                    }
                }
            } catch (NumberFormatException e) {
                throw ParsingException.create("Malformed RTP-Info entry " + entry, e);
            }
            // e.g. url=track1;seq=45 resolves track1 under base and yields (uri, 45, -1), while an
            // entry with only a url fails here.
            if (uri == null || (sequenceNumber == -1 && rtpTimestamp == -1)) {
                throw ParsingException.create("Malformed RTP-Info entry " + entry, null);
            }
            timings.add(new TrackTiming(uri, sequenceNumber, rtpTimestamp));
        }
        return timings.build();
    }
}
