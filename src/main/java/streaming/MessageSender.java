/*
 * On a client's sender, buildRequest assembles headers in a SharedHandler and wraps them in a
 * PendingRequest. send then records the request in the client's pendingRequests by CSeq, keeps it
 * in data, formats it as RTSP text lines and hands them to the client's StreamWriter. retry
 * rebuilds the request kept in data, so send must have run before it. context must be the owning
 * StreamingClient, which the StreamingClient constructor sets.
 */
package streaming;

import android.net.Uri;

import collect.CompactMap;
import collect.FixedList;
import collect.FixedListBuilder;

import java.util.Iterator;

import support.SharedHandler;

/**
 * An outgoing message: status or sequence number, headers and body (or, for a client's sender,
 * the last request sent and the StreamingClient). A client's sender builds and sends its requests.
 */
public final class MessageSender {
    /**
     * The next CSeq; buildRequest post-increments it, so the first request gets the starting value
     * (0 unless preset) and each later request gets one more.
     */
    public int number;
    public Object data;
    public Object context;

    /** A request with the next CSeq, the client's User-Agent, Session, Authorization when challenged, and extraHeaders. */
    public PendingRequest buildRequest(int method, String sessionId, CompactMap extraHeaders, Uri uri) {
        StreamingClient client = (StreamingClient) context;
        SharedHandler builder = new SharedHandler(number++, client.userAgent, sessionId);
        // Authorization is added only once a challenge has set authInfo, and then userInfo must be
        // non-null because authorization reads its fields.
        if (client.authInfo != null) {
            builder.add("Authorization", client.authInfo.authorization(client.userInfo, uri, method));
        }
        // Extra headers come after the preset ones, in the map's iteration order.
        Iterator names = extraHeaders.keySet().unmodifiableIterator();
        while (names.hasNext()) {
            String name = (String) names.next();
            builder.add(name, (String) extraHeaders.get(name));
        }
        PendingRequest request = new PendingRequest();
        request.method = method;
        request.headers = new HeaderSet(builder);
        request.uri = uri;
        request.extraHeaders = extraHeaders;
        return request;
    }

    /** Records the request under its CSeq, then writes it through the client's channel. */
    public void send(PendingRequest request) {
        StreamingClient client = (StreamingClient) context;
        // Parses the CSeq header that buildRequest always sets; Integer.parseInt throws
        // NumberFormatException if that value is missing.
        client.pendingRequests.append(Integer.parseInt(request.headers.get("CSeq")), request);
        // Kept so that retry can rebuild this request later.
        data = request;
        FixedListBuilder<String> lines = new FixedListBuilder<>(4);
        // The request line, e.g. method 6 gives "PLAY <uri> RTSP/1.0".
        lines.add(MessageUtil.methodName(request.method) + " " + request.uri + " RTSP/1.0");
        Iterator names = request.headers.multimap.map.keySet().unmodifiableIterator();
        while (names.hasNext()) {
            String name = (String) names.next();
            FixedList values = request.headers.multimap.get(name);
            // Writes one line per value, so a header with several values appears several times.
            for (int i = 0; i < values.size(); i++) {
                lines.add(name + ": " + values.get(i));
            }
        }
        // Two empty lines: joined with CRLF, they end the last header line and add the blank line
        // that closes the header block.
        lines.add("");
        lines.add("");
        client.channel.send(lines.build());
    }

    /** Sends the last request again with a new CSeq and the client's credentials. */
    public void retry() {
        PendingRequest last = (PendingRequest) data;
        // Reuses the original Session value and extra headers; buildRequest gives the request a
        // fresh CSeq and adds Authorization if authInfo has been set by then.
        send(buildRequest(last.method, last.headers.get("Session"), last.extraHeaders, last.uri));
    }
}
