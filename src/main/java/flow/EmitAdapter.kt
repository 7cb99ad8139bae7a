/*
 * Routes each emitted value according to kind. Kind 0 passes it to a Consumer, kind 1 stores it in
 * an ObjectRef and aborts the upstream flow, and kind 2 unwraps a State into a downstream
 * collector. Any other kind refreshes a DataStoreImpl's cache and ignores the value.
 */
package flow

import coreutil.Consumer

import datastore.Data
import datastore.DataStoreImpl
import datastore.Final
import datastore.ReadException
import datastore.State
import datastore.UnInitialized

import flowcore.FlowCollector

import flowinternal.AbortFlowException

import kotlin.jvm.internal.Ref

class EmitAdapter(@JvmField val delegate: Any, @JvmField val kind: Int) : FlowCollector {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                (delegate as Consumer<Any?>).accept(value)
            }

            1 -> {
                (delegate as Ref.ObjectRef<Any?>).element = value
                // Stops the upstream flow once the value has been captured
                throw AbortFlowException(this)
            }

            2 -> {
                val collector = delegate as FlowCollector
                // Only Data reaches the collector. A ReadException rethrows its stored exception,
                // and Final or UnInitialized is treated as an error.
                when (val state = value as State?) {
                    is ReadException -> throw state.readException
                    is Data -> collector.emit(state.value)
                    is Final, is UnInitialized -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                val store = delegate as DataStoreImpl
                // Skips the read once the cache is Final, so later emissions do no work.
                if (store.inMemoryCache.getState() !is Final) {
                    DataStoreImpl.readDataAndUpdateCache(store, true)
                }
            }
        }

    }
}
