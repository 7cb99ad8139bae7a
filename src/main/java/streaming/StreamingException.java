/*
 * A checked exception for session failures, built from a message or wrapping a cause.
 */
package streaming;

/** A streaming session failed. */
public class StreamingException extends Exception {
    public StreamingException(String message) {
        super(message);
    }

    public StreamingException(Throwable cause) {
        super(cause);
    }
}
