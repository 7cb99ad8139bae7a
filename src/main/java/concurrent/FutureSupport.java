/*
 * Sets a TaskFuture's value through a field updater's compare-and-set and wakes threads waiting on
 * the future's monitor. The updater requires TaskFuture.value to be a volatile Object field, or
 * newUpdater throws when this class initializes.
 */
package concurrent;

import executors.TaskFuture;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Sets a TaskFuture's value once and wakes its waiters. */
public final class FutureSupport {
    /** Stands for a null result, since a null value means the future is pending. */
    public static final Object NULL = new Object();
    public static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();

    public static void complete(TaskFuture future) {
        // notifyAll requires holding the future's monitor, or it throws
        // IllegalMonitorStateException.
        synchronized (future) {
            future.notifyAll();
        }
    }

    public static final class AtomicHelper {
        private static final AtomicReferenceFieldUpdater<TaskFuture, Object> VALUE =
                AtomicReferenceFieldUpdater.newUpdater(TaskFuture.class, Object.class, "value");

        /**
         * This succeeds only while the value is still expect by reference, so when two completions
         * race from null, only one wins.
         */
        public boolean casValue(TaskFuture future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }
}
