/*
 * Turns a message's lines into UTF-8 bytes on the caller's thread and queues the write on a single
 * daemon thread. Messages therefore go out in call order, and the caller does not wait for the
 * write.
 */
package streaming;

import app.dispatch.TaskDispatcher;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import media.TextJoiner;

/** Writes messages to the server, in order, on its own writer thread. */
public final class StreamWriter {
    public final OutputStream outputStream;
    /**
     * A daemon thread, so a pending write never keeps the JVM running.
     */
    public final ExecutorService writerThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "StreamWriter");
        thread.setDaemon(true);
        return thread;
    });

    public StreamWriter(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /** Joins the lines with CRLF and writes them. */
    public void send(List<String> lines) {
        // The lines are joined before the write is queued, so the bytes are fixed at the moment
        // send is called.
        byte[] bytes = new TextJoiner(MessageUtil.CRLF, 3).join(lines).getBytes(StandardCharsets.UTF_8);
        writerThread.execute(new TaskDispatcher(this, bytes, lines));
    }
}
