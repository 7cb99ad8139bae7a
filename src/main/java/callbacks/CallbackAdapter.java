/*
 * Acts on streaming responses for a StreamingClient held as its target, and the same class also
 * serves as a plain two-part holder. Both fields are therefore typed Object and cast according to
 * what the caller knows of kind.
 */
package callbacks;

import android.net.Uri;

import streaming.MessageUtil;
import streaming.SdpParser;
import streaming.StreamingClient;

/**
 * Carries a message's parts by kind (2: a DESCRIBE response's headers and session description), or,
 * as a client's message listener, acts on the responses for its target, the StreamingClient.
 */
public final class CallbackAdapter {
    public final Object target;
    public final Object second;
    public final int kind;

    public CallbackAdapter(Object target, Object second, int kind) {
        this.target = target;
        this.second = second;
        this.kind = kind;
    }

    /** Keeps the tracks the description lists and sets up the first. */
    public void onDescribeResponse(CallbackAdapter response) {
        StreamingClient client = (StreamingClient) target;
        // The response must be a kind-2 adapter whose second part is the parsed description, or
        // the cast throws ClassCastException.
        SdpParser.SessionDescription description = (SdpParser.SessionDescription) response.second;
        for (SdpParser.MediaSection media : description.media) {
            // Each media section's control value, combined with the client's uri by resolveUri, is
            // appended, so the tracks keep the description's order.
            client.tracks.add(MessageUtil.resolveUri(client.uri, media.control));
        }
        // This is called once, after the loop, so every listed track is present before setup
        // begins.
        client.setUpNextTrack();
    }

    /**
     * The target must be a StreamingClient, or the cast throws.
     */
    public void onPauseResponse() {
        ((StreamingClient) target).state = 1;
    }
}
