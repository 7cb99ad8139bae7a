/*
 * Declares the buffering choices for a channel: its capacity, what a full buffer does, and a
 * shared default capacity of 64.
 */
package channel

/** What a send that couldn't go through returns. */
class FailedResult

/** What a full buffer does with a new element. */
enum class BufferOverflow {
    /**
     * SUSPEND is the waiting behaviour, and the two drop choices serve ConflatedBufferedChannel,
     * which drops instead of waiting.
     */
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}

interface Channel {
    companion object Factory {
        /**
         * As a const val, this number is copied into callers at compile time, so changing it
         * requires rebuilding them.
         */
        const val CHANNEL_DEFAULT_CAPACITY = 64
    }
}

/** A channel buffering up to capacity elements; senders wait when it is full. */
open class BufferedChannel<E>(@JvmField val capacity: Int)

/** A buffered channel that drops an element instead of waiting when it is full. */
class ConflatedBufferedChannel<E>(capacity: Int, @JvmField val onBufferOverflow: BufferOverflow) :
    BufferedChannel<E>(capacity)
