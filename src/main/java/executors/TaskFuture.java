/*
 * Holds the result in one volatile field, so a value written by one thread is seen by other
 * threads that read it.
 */
package executors;

/** A future whose value is set once: null while pending, a Failure when it failed. */
public class TaskFuture {
    public volatile Object value;

    /** The value of a failed future. */
    public static final class Failure {
        /**
         * The throwable the task failed with.
         */
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
