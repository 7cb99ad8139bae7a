package player;

/**
 * An empty class that holds no state and defines no methods.
 */
public class InternalPlayer {
}
