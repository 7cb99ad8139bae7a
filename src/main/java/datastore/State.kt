/*
 * Models the cache's states with versions. UnInitialized at -1 is below any read's version, and
 * Final at Int.MAX_VALUE is above all of them.
 */
package datastore

import java.io.IOException

/** What the data store's cache holds; version orders the reads. */
sealed class State(@JvmField val version: Int)

class Data(@JvmField val value: Any?, version: Int) : State(version)

class ReadException(@JvmField val readException: Throwable, version: Int) : State(version)

/** The store is closed; the cache keeps this for good. */
class Final : State(Int.MAX_VALUE)

object UnInitialized : State(-1)

/**
 * It extends IOException, so code that catches IOException also catches it.
 */
class CorruptionException(message: String, cause: Throwable? = null) : IOException(message, cause)

fun interface CorruptionHandler {
    fun handleCorruption(ex: CorruptionException): Any?
}
