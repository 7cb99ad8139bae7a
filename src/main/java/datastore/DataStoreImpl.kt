/*
 * Reads the stored value, numbers each read with a rising version and hands the result to its
 * cache as a State. A successful read becomes Data. A CorruptionException becomes Data holding the
 * handler's replacement, and any other throwable becomes a ReadException.
 */
package datastore

import media.TaggedDelegate

/**
 * A data store over read, which returns the stored value. Its cache holds the last read as a State;
 * corrupt data is replaced by what corruptionHandler gives.
 */
class DataStoreImpl(@JvmField val read: () -> Any?, @JvmField val corruptionHandler: CorruptionHandler) {
    @JvmField
    val inMemoryCache = TaggedDelegate(12)

    @JvmField
    var version = 0

    companion object {
        /** Reads the stored value, under the store's lock when requireLock, and puts it into the cache. */
        @JvmStatic
        fun readDataAndUpdateCache(store: DataStoreImpl, requireLock: Boolean) {
            // With requireLock, the whole read runs while holding the store's monitor, so locked
            // readers don't interleave.
            if (requireLock) synchronized(store) { readData(store) } else readData(store)
        }

        private fun readData(store: DataStoreImpl) {
            // The version rises even when a read fails; for example, a failed read followed by a
            // good one gives versions 1 and 2.
            val version = ++store.version
            val state = try {
                Data(store.read(), version)
            } catch (e: CorruptionException) {
                // If the handler itself throws, that exception leaves readData, because the later
                // catch clause doesn't cover this one.
                Data(store.corruptionHandler.handleCorruption(e), version)
            } catch (e: Throwable) {
                ReadException(e, version)
            }
            store.inMemoryCache.updateState(state)
        }
    }
}
