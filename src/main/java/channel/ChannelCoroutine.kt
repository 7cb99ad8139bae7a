/*
 * Runs a producer's close and cancel handlers. Cancel first hands a CancellationException to every
 * cancel handler, then closes with that exception as the cause. Close handlers run once, in
 * registration order.
 */
package channel

import coroutines.Job

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

/** The scope of a coroutine that produces into a channel. */
interface ProducerScope

/**
 * A producer coroutine: the Job of its own context and its ProducerScope. Closing it, or cancelling
 * it, runs its close handlers once.
 */
class ChannelCoroutine<E> : ProducerScope, Job {
    private val closeHandlers = ArrayList<(Throwable?) -> Unit>()
    private val cancelHandlers = ArrayList<(Throwable) -> Unit>()
    /**
     * The flag is set before the handlers run, so a handler that calls close again returns at once
     * instead of repeating them.
     */
    private var closed = false

    /**
     * Returning Job.Key lets context lookups by that key find this coroutine.
     */
    override val key: CoroutineContext.Key<*> get() = Job.Key

    /** Runs handler when the channel closes, at once if it already has. */
    fun invokeOnClose(handler: (Throwable?) -> Unit) {
        // A handler added after closing receives null rather than the original cause, because the
        // cause is not stored.
        if (closed) handler(null) else closeHandlers += handler
    }

    override fun invokeOnCancel(handler: (Throwable) -> Unit) {
        cancelHandlers += handler
    }

    fun close(cause: Throwable? = null) {
        if (closed) return
        closed = true
        closeHandlers.forEach { it(cause) }
    }

    /**
     * Cancel handlers run on every call to cancel, while the close that follows runs close
     * handlers only on the first call.
     */
    fun cancel() {
        val cause = CancellationException("Producer was cancelled")
        cancelHandlers.forEach { it(cause) }
        close(cause)
    }
}
