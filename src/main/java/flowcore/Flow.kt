/*
 * Defines a flow that pushes values into a collector, and a holder whose reads, writes and
 * compare-and-set all go through an AtomicReference.
 */
package flowcore

import java.util.concurrent.atomic.AtomicReference

/** A cold stream of values handed to a collector. */
interface Flow {
    suspend fun collect(collector: FlowCollector)
}

fun interface FlowCollector {
    suspend fun emit(value: Any?)
}

/** Holds a current value, updated atomically. */
class StateFlowImpl(initial: Any?) {
    private val state = AtomicReference(initial)

    var value: Any?
        get() = state.get()
        set(value) = state.set(value)

    /**
     * The comparison uses identity rather than equals, because AtomicReference compares
     * references.
     */
    fun compareAndSet(expect: Any?, update: Any?): Boolean = state.compareAndSet(expect, update)
}
