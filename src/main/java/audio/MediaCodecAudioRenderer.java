/*
 * Holds a single public event dispatcher reference, which starts null and is set by its users.
 */
package audio;

import source.EventDispatcher;

public class MediaCodecAudioRenderer {
    public EventDispatcher eventDispatcher;
}
