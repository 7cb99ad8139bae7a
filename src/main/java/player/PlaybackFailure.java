package player;

/**
 * A checked exception carrying only a message, thrown by message targets.
 */
public class PlaybackFailure extends Exception {
    public PlaybackFailure(String message) {
        super(message);
    }
}
