/*
 * Makes each new thread run a TaskDispatcher built from this factory, the runnable and the number
 * 8, rather than running the runnable directly.
 */
package executors;

import android.os.StrictMode;

import app.dispatch.TaskDispatcher;

import java.util.concurrent.ThreadFactory;

/** Makes threads that run their work with a given priority and StrictMode policy. */
public class PriorityThreadFactory implements ThreadFactory {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityThreadFactory(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // The thread is returned unstarted, as ThreadFactory requires, and the caller starts it.
        return new Thread(new TaskDispatcher(this, runnable, 8));
    }
}
