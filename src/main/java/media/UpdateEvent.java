/*
 * An empty class, so receivers get a bare event with no data.
 */
package media;

public class UpdateEvent {
}
