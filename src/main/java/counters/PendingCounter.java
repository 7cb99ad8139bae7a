/*
 * Holds one int count, which is zero until changed.
 */
package counters;

public class PendingCounter {
    public int count;
}
