/*
 * Lets a thread wait on the message's monitor until markAsProcessed wakes it, and the delivery
 * state only accumulates.
 */
package player;

/** A message for a target; marked processed once delivery ends. */
public class DeliveredMessage {
    public Target target;
    public int type;
    public Object payload;
    public boolean isDelivered;
    public boolean isProcessed;

    public synchronized void markAsProcessed(boolean isDelivered) {
        // The OR-assign keeps a true from an earlier call, so a later false can't unset it.
        this.isDelivered |= isDelivered;
        isProcessed = true;
        notifyAll();
    }

    /** Receives messages. */
    public interface Target {
        void handleMessage(int type, Object payload) throws PlaybackFailure;
    }
}
