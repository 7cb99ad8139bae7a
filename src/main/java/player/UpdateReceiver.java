package player;

import media.UpdateEvent;

/**
 * A single-method receiver, so a lambda can take each UpdateEvent.
 */
public interface UpdateReceiver {
    void receive(UpdateEvent event);
}
