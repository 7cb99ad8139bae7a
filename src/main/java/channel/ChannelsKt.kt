/*
 * Maps a requested capacity and overflow policy to a concrete channel, and lets a producer
 * coroutine suspend until its channel closes and then run cleanup. createChannel treats 0, -1, -2
 * and Int.MAX_VALUE as special capacities. awaitCloseBlock requires the caller to be running as
 * the producer's own Job.
 */
package channel

import coroutines.CancellableContinuationImpl
import coroutines.Job

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

@JvmField
val UNIT: FailedResult = FailedResult()

/**
 * Any non-SUSPEND policy selects ConflatedBufferedChannel. For example, capacity 5 with
 * DROP_OLDEST gives ConflatedBufferedChannel(5, DROP_OLDEST), while capacity -2 with a non-SUSPEND
 * policy gives a one-slot channel rather than the default capacity.
 */
fun <E> createChannel(capacity: Int, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): BufferedChannel<E> {
    return when (capacity) {
        // rendezvous
        0 -> when (onBufferOverflow) {
            BufferOverflow.SUSPEND -> BufferedChannel<E>(0)
            else -> ConflatedBufferedChannel<E>(1, onBufferOverflow) // support buffer overflow with buffered channel
        }

        // conflated
        -1 -> when (onBufferOverflow) {
            BufferOverflow.SUSPEND -> ConflatedBufferedChannel<E>(1, BufferOverflow.DROP_OLDEST) // conflated implemented with DROP_OLDEST
            else -> throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
        }

        // unlimited: ignores onBufferOverflow, the buffer never overflows
        Int.MAX_VALUE -> BufferedChannel<E>(Int.MAX_VALUE)

        // buffered with the default capacity
        -2 -> when (onBufferOverflow) {

            BufferOverflow.SUSPEND -> BufferedChannel<E>(Channel.Factory.CHANNEL_DEFAULT_CAPACITY)
            else -> ConflatedBufferedChannel<E>(1, onBufferOverflow) // support buffer overflow with buffered channel

        }
        else -> {
            if (onBufferOverflow == BufferOverflow.SUSPEND) BufferedChannel<E>(capacity)
            else ConflatedBufferedChannel<E>(capacity, onBufferOverflow)
        }
    }
}

suspend fun ProducerScope.awaitCloseBlock(block: () -> Unit) {
    if (coroutineContext[Job.Key] !== this)
        throw IllegalStateException("awaitClose() can only be invoked from the producer context")
    try {
        suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
            val cancellable = CancellableContinuationImpl(uCont.intercepted(), 1)
            // Makes the continuation cancellable; closing the channel then resumes it with Unit
            // through invokeOnClose, and the cast assumes the scope is a ChannelCoroutine.
            cancellable.initCancellability()
            (this as ChannelCoroutine<*>).invokeOnClose { cancellable.resume(Unit) }
            // While the channel is open this returns the suspension marker, which keeps the caller
            // suspended until the close callback fires.
            cancellable.getResult()
        }
    } finally {
        // Runs after a normal close and also when the wait ends by cancellation or an exception.
        block()
    }
}
