/*
 * Passes each emitted value straight to the downstream collector and marks the end of collection
 * with a released flag. collectContext is kept for the caller.
 */
package flowinternal

import flowcore.FlowCollector

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

/** Forwards a flow's values to the downstream collector, in the collecting coroutine's context. */
class SafeCollector(@JvmField val collector: FlowCollector, @JvmField val collectContext: CoroutineContext) :
    FlowCollector {
    @JvmField
    var released = false

    override suspend fun emit(value: Any?) {
        // Every value is forwarded as is, and released is not consulted on this path.
        collector.emit(value)
    }

    /** Marks the collection over. */
    fun releaseIntercepted() {
        released = true
    }
}

/** Thrown by a collector to stop its upstream flow; owner is that collector. */
class AbortFlowException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
