/*
 * Holds one RTSP session's state and links its sender back to itself in the constructor. After
 * tracks has been filled, each call to setUpNextTrack sends SETUP for one track, and the call
 * after the last track sends PLAY. Each request is recorded in pendingRequests by CSeq. Failures
 * reach sessionListener through reportError.
 */
package streaming;

import android.net.Uri;
import android.util.SparseArray;

import collect.CompactMap;
import collect.FixedList;

import java.util.ArrayList;
import java.util.List;

import support.SharedHandler;

/**
 * An RTSP client session: state 0 (init), 1 (ready), 2 (playing) or -1; requests go out through
 * sender and channel, and wait in pendingRequests until their response comes.
 */
public class StreamingClient {
    public final MessageSender sender = new MessageSender();
    /**
     * Keyed by CSeq so that a response can be matched to its request.
     */
    public final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    public MessageUtil.UserInfo userInfo;
    public boolean authRequested;
    public MessageUtil.AuthInfo authInfo;
    public int state;
    public Uri uri;
    public String sessionId;
    public KeepAliveTask keepAliveTask;
    /**
     * 60 s by default, the same value MessageUtil uses when a Session header gives no timeout.
     */
    public long sessionTimeoutMs = 60_000;
    public long pendingSeekPositionUs;
    public PlaybackListener playbackListener;
    public SharedHandler sessionListener;
    public String userAgent;
    public StreamWriter channel;
    /** The tracks the DESCRIBE response listed, and the next one to set up. */
    public final List<Uri> tracks = new ArrayList<>();
    public int nextTrack;

    public StreamingClient() {
        // Must be set before any request is built, because MessageSender casts context to
        // StreamingClient.
        sender.context = this;
    }

    public static void reportError(StreamingClient client, StreamingException e) {
        // sessionListener must be set; because e is an Exception, onRequestFailed fails the
        // listener's payload with e itself.
        client.sessionListener.onRequestFailed(e.getMessage(), e);
    }

    /** Sends SETUP for the next track, interleaved over this connection, or PLAY once all are set up. */
    public void setUpNextTrack() {
        if (nextTrack < tracks.size()) {
            // Two channels per track, e.g. the third track (index 2) gets interleaved=4-5.
            String transport = "RTP/AVP/TCP;unicast;interleaved=" + 2 * nextTrack + "-" + (2 * nextTrack + 1);
            Uri track = tracks.get(nextTrack++);
            // Method 10 is SETUP.
            sender.send(sender.buildRequest(10, sessionId, CompactMap.create(1, new Object[]{"Transport", transport}, null), track));
        } else {
            // Method 6 is PLAY, sent to the session uri; with an empty track list, PLAY goes out
            // on the first call.
            sender.send(sender.buildRequest(6, sessionId, CompactMap.create(0, new Object[0], null), uri));
        }
    }

    /** Told when playback starts: the start position and each track's RTP-Info timing. */
    public interface PlaybackListener {
        void onPlaybackStarted(long startPositionUs, FixedList trackTimings);
    }
}
