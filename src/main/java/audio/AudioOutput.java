/*
 * Holds a single public flag that stays false until some caller sets it.
 */
package audio;

public class AudioOutput {
    public boolean timeoutReached;
}
