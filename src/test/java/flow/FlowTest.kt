/*
 * Tests channel creation, awaitCloseBlock and the kinds of EmitAdapter by starting suspend blocks
 * directly with startCoroutine, with no dispatcher. run() requires the block to finish without
 * staying suspended and rethrows its failure. await() leaves the coroutine suspended and returns a
 * probe, so a test can close or cancel the producer and look again. Each EmitAdapter test builds
 * the adapter from a target and a kind number and checks what reaches that target.
 */
package flow

import channel.BufferOverflow.DROP_LATEST
import channel.BufferOverflow.DROP_OLDEST
import channel.BufferOverflow.SUSPEND
import channel.ChannelCoroutine
import channel.ConflatedBufferedChannel
import channel.awaitCloseBlock
import channel.createChannel
import coreutil.Consumer
import datastore.Data
import datastore.DataStoreImpl
import datastore.Final
import datastore.ReadException
import datastore.UnInitialized
import flowcore.FlowCollector
import flowinternal.AbortFlowException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class FlowTest {
    // Runs block, which must not stay suspended, rethrowing its failure.
    private fun run(block: suspend () -> Unit) {
        // startCoroutine runs the block on this thread until it first suspends. If it stays
        // suspended, result stays null and the !! throws.
        var result: Result<Unit>? = null
        block.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
        result!!.getOrThrow()
    }

    @Test
    fun createChannelPicksClassAndSettingsForEachSentinelAndPolicy() {
        // Each triple is capacity, policy and expected settings: the capacity, followed by the
        // policy only for a ConflatedBufferedChannel. 0 with SUSPEND stays 0, and 0 with a drop
        // policy becomes one DROP_OLDEST slot. -1 means one DROP_OLDEST slot, and MAX_VALUE stays
        // as is. -2 gives 64 with SUSPEND but one slot with DROP_LATEST. Other sizes keep their
        // capacity and any drop policy.
        for ((capacity, policy, expected) in listOf(
            Triple(0, SUSPEND, "0"), Triple(0, DROP_OLDEST, "1DROP_OLDEST"), Triple(-1, SUSPEND, "1DROP_OLDEST"),
            Triple(Int.MAX_VALUE, DROP_OLDEST, "${Int.MAX_VALUE}"), Triple(-2, SUSPEND, "64"),
            Triple(-2, DROP_LATEST, "1DROP_LATEST"), Triple(5, SUSPEND, "5"), Triple(5, DROP_LATEST, "5DROP_LATEST"),
        )) {
            val channel = createChannel<Int>(capacity, policy)
            val settings = "${channel.capacity}${(channel as? ConflatedBufferedChannel)?.onBufferOverflow ?: ""}"
            assertEquals("$capacity/$policy", expected, settings)
        }
        for (policy in listOf(DROP_OLDEST, DROP_LATEST)) {
            // Capacity -1 is accepted only with SUSPEND; either drop policy throws
            // IllegalArgumentException.
            assertThrows(IllegalArgumentException::class.java) { createChannel<Int>(-1, policy) }
        }
    }

    // Starts awaitCloseBlock on producer in context; gives whether block ran and the result so far.
    private fun await(
        producer: ChannelCoroutine<Int>, context: CoroutineContext = producer
    ): () -> Pair<Boolean, Result<Unit>?> {
        // The returned lambda captures these variables, so each call reports their current values.
        var ran = false
        var result: Result<Unit>? = null
        suspend { producer.awaitCloseBlock { ran = true } }.startCoroutine(Continuation(context) { result = it })
        return { ran to result }
    }

    @Test
    fun awaitCloseBlockSuspendsUntilCloseOrCancelThenRunsBlock() {
        val closed = ChannelCoroutine<Int>()
        val closing = await(closed)
        // Before close the coroutine is suspended: the block has not run and there is no result.
        assertEquals(false to null, closing())
        closed.close()
        // Closing resumes it: the block runs and the coroutine completes normally.
        assertEquals(true to Result.success(Unit), closing())

        val cancelled = ChannelCoroutine<Int>()
        val cancelling = await(cancelled)
        // Cancelling also runs the block, but the coroutine ends with CancellationException.
        cancelled.cancel()
        assertTrue(cancelling().first && cancelling().second!!.exceptionOrNull() is CancellationException)

        // Calling from a context other than the producer itself, whether empty or another
        // producer, fails with IllegalStateException without running the block.
        for (context in listOf(EmptyCoroutineContext, cancelled)) {
            val (ran, result) = await(ChannelCoroutine(), context)()
            assertTrue(!ran && result!!.exceptionOrNull() is IllegalStateException)
        }
    }

    @Test
    fun emitKind0HandsEachValueToConsumer() {
        val got = mutableListOf<Any?>()
        // Kind 0 passes each value, null included, to the Consumer.
        val adapter = EmitAdapter(Consumer<Any?> { got += it }, 0)
        run { adapter.emit(1); adapter.emit(null) }
        assertEquals(listOf(1, null), got)
    }

    @Test
    fun emitKind1CapturesValueAndAbortsFlow() {
        val ref = Ref.ObjectRef<Any?>()
        val adapter = EmitAdapter(ref, 1)
        // Kind 1 stores the value in the Ref and throws an AbortFlowException owned by this
        // adapter, which stops collection after the first value.
        assertSame(adapter, assertThrows(AbortFlowException::class.java) { run { adapter.emit("x") } }.owner)
        assertEquals("x", ref.element)
    }

    @Test
    fun emitKind2UnwrapsDataAndRethrowsReadFailures() {
        val got = mutableListOf<Any?>()
        val adapter = EmitAdapter(FlowCollector { got += it }, 2)
        // Kind 2 forwards the value inside Data, rethrows the cause of a ReadException, and throws
        // IllegalStateException for Final and UnInitialized.
        run { adapter.emit(Data("a", 1)) }
        val failure = IOException()
        assertSame(failure, assertThrows(IOException::class.java) { run { adapter.emit(ReadException(failure, 2)) } })
        for (state in listOf(Final(), UnInitialized)) {
            assertThrows(IllegalStateException::class.java) { run { adapter.emit(state) } }
        }
        assertEquals(listOf("a"), got)
    }

    @Test
    fun emitKind3RefreshesStoreCacheUnlessFinal() {
        var reads = 0
        // Each read increments the counter and gives the new count; the second function throws if
        // the store ever calls it.
        val store = DataStoreImpl({ ++reads }, { error("") })
        val adapter = EmitAdapter(store, 3)
        // Kind 3 reads again on each emit, so two emits leave Data with value 2 in the cache.
        run { adapter.emit(0); adapter.emit(0) }
        assertEquals(2, (store.inMemoryCache.getState() as Data).value)
        // Once the cache is Final an emit no longer reads, so the count stays at 2.
        store.inMemoryCache.updateState(Final())
        run { adapter.emit(0) }
        assertEquals(2, reads)
    }
}
