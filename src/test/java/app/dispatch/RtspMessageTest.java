/*
 * Drives a StreamingClient through RTSP exchanges and checks what the client writes next or
 * reports. Requests are sent with the client's own sender. Canned server text goes through
 * TaskDispatcher with a CallbackAdapter around the client. Every write passes through a
 * StreamWriter into an in-memory buffer, which written() drains, so each check sees only bytes
 * since the last drain. Failures land as a TaskFuture.Failure in the session listener's payload,
 * and error() swaps in a fresh TaskFuture so each check reads only the newest one. Sequence
 * numbers start at 0 and rise by one per request sent, so each reply's CSeq must follow the order
 * of the requests in a test.
 */
package app.dispatch;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import callbacks.CallbackAdapter;
import collect.CompactMap;
import collect.FixedList;
import executors.TaskFuture;
import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import streaming.KeepAliveTask;
import streaming.MessageUtil;
import streaming.StreamWriter;
import streaming.StreamingClient;
import streaming.TrackTiming;
import streaming.TransportException;
import support.SharedHandler;

@RunWith(RobolectricTestRunner.class)
public class RtspMessageTest {
    /**
     * Header lines the client adds by itself; TCP is also the start of every SETUP transport,
     * which the client extends with ";unicast;interleaved=" and a channel pair per track.
     */
    private static final String SDP = "Accept: application/sdp";
    private static final String TCP = "Transport: RTP/AVP/TCP";
    private final StreamingClient client = new StreamingClient();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private long startUs;
    private FixedList timings;

    @Before
    public void setUp() {
        // Requests built by request() always target this URI, and every expected request line is
        // built from it.
        client.uri = Uri.parse("rtsp://h/m");
        client.userAgent = "ua";
        client.channel = new StreamWriter(out);
        client.sessionListener = new SharedHandler(0);
        // A fresh TaskFuture has no value, so error() gives null until the client reports a
        // failure.
        client.sessionListener.payload = new TaskFuture();
        // Records what the client reports when playback starts, so the PLAY test can check the
        // start position in microseconds and the per-track timings.
        client.playbackListener = (start, trackTimings) -> {
            startUs = start;
            timings = trackTimings;
        };
    }

    /** Sends a request; headers holds header names and values. */
    private void request(int method, String... headers) {
        // headers alternate name and value, so the pair count is half the array length. The
        // request goes out under the current session id, and written() drains it so later checks
        // see only the client's reaction.
        CompactMap extraHeaders = CompactMap.create(headers.length / 2, headers, null);
        client.sender.send(client.sender.buildRequest(method, client.sessionId, extraHeaders, client.uri));
        written();
    }

    private void receive(String line, int cseq, String... headers) {
        // The message is a start line, CSeq, the given headers, then two empty strings that end
        // it. In the DESCRIBE reply one header is itself empty, so the lines after it form the SDP
        // body.
        List<String> lines = new ArrayList<>(List.of(line, "CSeq: " + cseq));
        lines.addAll(List.of(headers));
        lines.addAll(List.of("", ""));
        // Job kind 1 hands the lines to the adapter around the client, which parses the message
        // and acts on it before run() returns.
        new TaskDispatcher(new CallbackAdapter(client, null, 0), FixedList.copyOf(lines), 1).run();
    }

    private void reply(int code, int cseq, String... headers) {
        receive("RTSP/1.0 " + code + " Reason", cseq, headers);
    }

    /** The text of a request from the client. */
    private static String requestText(String line, int cseq, String... headers) {
        // Each request is its line, the protocol version, CSeq, the User-Agent set in setUp and
        // the given headers, each ended by CRLF, with a blank line closing the block.
        String text = line + " RTSP/1.0\r\nCSeq: " + cseq + "\r\nUser-Agent: ua\r\n";
        for (String header : headers) {
            text += header + "\r\n";
        }
        return text + "\r\n";
    }

    /** The text written since the last call. */
    private String written() {
        // Queues an empty task on the writer's executor and waits for it, so writes handed over
        // earlier are in the buffer before it is read.
        CompletableFuture.runAsync(() -> { }, client.channel.writerThread).join();
        String text = out.toString();
        // Clearing the buffer makes the next call return only newer output.
        out.reset();
        return text;
    }

    private Throwable error() {
        TaskFuture.Failure failure = (TaskFuture.Failure) client.sessionListener.payload.value;
        // Replacing the future means the same failure is never read twice and a later one is not
        // hidden.
        client.sessionListener.payload = new TaskFuture();
        return failure == null ? null : failure.exception;
    }

    /** Checks the reported error's message and gives the error. */
    private Throwable fails(String message) {
        // With no reported error, getMessage throws on null, so this also asserts that an error
        // was reported.
        Throwable error = error();
        assertEquals(message, error.getMessage());
        return error;
    }

    @Test
    public void optionsResponseSendsDescribeUnlessUnsupportedOrKeepingAlive() {
        // OPTIONS gets CSeq 0. A Public list naming DESCRIBE makes the client send DESCRIBE with
        // CSeq 1. A list without it is reported as a failure. Once a keep-alive task exists, an
        // OPTIONS reply only answers the keep-alive, so nothing is written.
        request(4);
        reply(200, 0, "Public: OPTIONS, DESCRIBE");
        assertEquals(requestText("DESCRIBE rtsp://h/m", 1, SDP), written());
        request(4);
        reply(200, 2, "Public: OPTIONS, PLAY");
        fails("DESCRIBE not supported.");
        client.keepAliveTask = new KeepAliveTask(client, 1000);
        request(4);
        reply(200, 3, "Public: OPTIONS, DESCRIBE");
        assertEquals("", written());
    }

    @Test
    public void describeResponseSetsUpFirstTrack() {
        request(2);
        reply(200, 0, "", "v=0", "m=video 0 RTP/AVP 96", "a=control:track1");
        assertEquals(requestText("SETUP rtsp://h/m/track1", 1, TCP + ";unicast;interleaved=0-1"), written());
    }

    @Test
    public void setupResponseStoresSessionThenSetsUpNextTrackOrPlays() {
        // Two tracks queued directly; setUpNextTrack sends SETUP for the first, whose text is
        // drained unchecked.
        client.tracks.addAll(List.of(Uri.parse("rtsp://a"), Uri.parse("rtsp://b")));
        client.setUpNextTrack();
        written();
        // The Session timeout is in seconds: 30 becomes 30000 ms. The state moves to 1, and the id
        // s, without its parameters, goes into the next SETUP, where the second track takes
        // channels 2-3.
        reply(200, 0, "Session: s;timeout=30", TCP);
        assertEquals(1, client.state);
        assertEquals(30000, client.sessionTimeoutMs);
        assertEquals(requestText("SETUP rtsp://b", 1, "Session: s", TCP + ";unicast;interleaved=2-3"), written());
        reply(200, 1, "Session: s", TCP);
        // With no tracks left, the next successful SETUP reply leads to PLAY on the base URI.
        assertEquals(requestText("PLAY rtsp://h/m", 2, "Session: s"), written());
        // A SETUP answered without a Session header is reported as missing a mandatory session.
        request(10);
        reply(200, 3, TCP);
        assertTrue(error().getMessage().contains("Missing mandatory session"));
    }

    @Test
    public void playResponseStartsPlaybackAndKeepAliveThenPauseReturnsToReady() {
        // Starts from state 1 with session s, as after the SETUP phase.
        client.state = 1;
        client.sessionId = "s";
        request(6);
        reply(200, 0, "Range: npt=1.500-", "RTP-Info: url=rtsp://t;seq=5;rtptime=100");
        assertEquals(2, client.state);
        assertEquals(-Long.MAX_VALUE, client.pendingSeekPositionUs);
        assertEquals(1500000, startUs);
        assertEquals(1, timings.size());
        TrackTiming timing = (TrackTiming) timings.get(0);
        assertEquals("rtsp://t 5 100", timing.uri + " " + timing.sequenceNumber + " " + timing.rtpTimestamp);
        // Idling 29,999 ms sends nothing, and one more millisecond sends a keep-alive OPTIONS with
        // the session and CSeq 1, so the period here is exactly 30,000 ms.
        ShadowLooper.idleMainLooper(29999, MILLISECONDS);
        assertEquals("", written());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertEquals(requestText("OPTIONS rtsp://h/m", 1, "Session: s"), written());
        // A successful reply to this request returns the state from 2 to 1.
        request(5);
        reply(200, 2);
        assertEquals(1, client.state);
    }

    @Test
    public void unauthorizedIsRetriedOnceWithDigestOnlyWhenUserInfoIsKnown() {
        String basic = "WWW-Authenticate: Basic realm=\"r\"";
        request(4);
        // Without user info, a 401 is reported at once, named by method and code.
        reply(401, 0);
        fails("OPTIONS 401");
        client.userInfo = new MessageUtil.UserInfo("u", "p");
        request(2, "Accept", "application/sdp");
        // Of the two challenges the Digest one is used. The request is retried with CSeq 2 and no
        // error is reported; the retry puts Authorization ahead of the Accept header.
        reply(401, 1, basic, "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"");
        assertNull(error());
        // The response field is matched as any 32 lowercase hex digits rather than a fixed value.
        assertTrue(written().matches(requestText("DESCRIBE rtsp://h/m", 2, "Authorization: Digest username=\"u\", "
                + "realm=\"r\", nonce=\"n\", uri=\"rtsp://h/m\", response=\"[0-9a-f]{32}\"", SDP)));
        // A second 401 for the retried request, now with only a Basic challenge, is reported and
        // not retried again.
        reply(401, 2, basic);
        fails("DESCRIBE 401");
        assertEquals("", written());
    }

    @Test
    public void errorStatusesAreReportedWithMethodAndCode() {
        // Here a 461 for SETUP becomes a TransportException when the requested transport was
        // RTP/AVP. With RTP/AVP/TCP it is a plain failure with the same message.
        request(10, "Transport", "RTP/AVP");
        reply(461, 0);
        assertTrue(fails("SETUP 461") instanceof TransportException);
        request(10, "Transport", "RTP/AVP/TCP");
        reply(461, 1);
        assertFalse(fails("SETUP 461") instanceof TransportException);
        request(4);
        reply(404, 2);
        fails("OPTIONS 404");
    }

    @Test
    public void redirectDescribesNewLocationWithoutItsUserInfo() {
        client.state = 1;
        request(4);
        // The Location's user info is kept as credentials, the state falls back to 0, and DESCRIBE
        // goes to the new location with the user info stripped from the URI.
        reply(302, 0, "Location: rtsp://u:p@o/x");
        assertEquals(0, client.state);
        assertEquals("u:p", client.userInfo.username + ":" + client.userInfo.password);
        assertEquals(requestText("DESCRIBE rtsp://o/x", 1, SDP), written());
        // A 301 without Location is reported and nothing is sent.
        reply(301, 1);
        fails("Redirection without new location.");
        assertEquals("", written());
    }

    @Test
    public void serverRequestIsAnsweredWith405AndAdvancesSequence() {
        // A request from the server gets 405 echoing its CSeq 7, and the client's next sequence
        // number becomes 8.
        receive("GET_PARAMETER rtsp://h/m RTSP/1.0", 7);
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nCSeq: 7\r\nUser-Agent: ua\r\n\r\n", written());
        assertEquals(8, client.sender.number);
    }

    @Test
    public void responseWithoutPendingRequestIsDropped() {
        // No request is pending for CSeq 3, so the 404 reports nothing.
        reply(404, 3);
        assertNull(error());
    }

    @Test
    public void writeDeliversBytesAndSwallowsStreamFailure() {
        // With a null third argument the job writes the bytes to the writer's stream; the next
        // job's failing stream must not throw out of run().
        new TaskDispatcher(new StreamWriter(out), new byte[]{1, 2, 3}, null).run();
        assertArrayEquals(new byte[]{1, 2, 3}, out.toByteArray());
        // An unconnected pipe fails on write.
        new TaskDispatcher(new StreamWriter(new PipedOutputStream()), new byte[]{1}, null).run();
    }
}
