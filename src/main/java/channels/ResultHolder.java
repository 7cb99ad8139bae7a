/*
 * Keeps the reply object for a method call in a public field, null until assigned.
 */
package channels;

/** Holds the reply of a method call. */
public class ResultHolder {
    public Result result;

    /** The caller's reply to a method call. */
    public interface Result {
        void notImplemented();
    }
}
