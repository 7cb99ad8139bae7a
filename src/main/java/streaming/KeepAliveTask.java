/*
 * A Runnable that sends an OPTIONS request (method code 4) through the client's sender and then
 * reposts itself on the main looper after intervalMs. Once started, it repeats until it is removed
 * from the handler.
 */
package streaming;

import android.os.Handler;
import android.os.Looper;

import collect.CompactMap;

/** Keeps a session alive: sends OPTIONS, then runs again after the interval. */
public final class KeepAliveTask implements Runnable {
    public final StreamingClient client;
    public final long intervalMs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean running;

    public KeepAliveTask(StreamingClient client, long intervalMs) {
        this.client = client;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        MessageSender sender = client.sender;
        // Sends no extra headers; sessionId and uri are read from the client on each run, so a
        // changed session id is picked up by the next send.
        sender.send(sender.buildRequest(4, client.sessionId, CompactMap.create(0, new Object[0], null), client.uri));
        handler.postDelayed(this, intervalMs);
    }
}
