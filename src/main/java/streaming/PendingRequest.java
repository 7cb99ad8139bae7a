/*
 * Holds what MessageSender needs to send a request again: the method code, the built headers, the
 * target uri and the extra headers.
 */
package streaming;

import android.net.Uri;

import collect.CompactMap;

/** A request sent and waiting for its response. */
public class PendingRequest {
    public int method;
    public HeaderSet headers;
    public Uri uri;
    public CompactMap extraHeaders;
}
