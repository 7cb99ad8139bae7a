/*
 * Wraps one Runnable so it can sit in a TaskQueue's pending list.
 */
package queued;

public class QueuedTask {
    public Runnable runnable;
}
