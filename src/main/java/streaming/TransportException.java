/*
 * A StreamingException subtype, so callers can tell a refused transport apart from other failures.
 */
package streaming;

/** The server refused the requested transport. */
public class TransportException extends StreamingException {
    public TransportException(String message) {
        super(message);
    }
}
