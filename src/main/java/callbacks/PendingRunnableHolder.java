/*
 * Holds one runnable in a public field, null until set; nothing here runs it.
 */
package callbacks;

public class PendingRunnableHolder {
    public Runnable pendingRunnable;
}
