/*
 * A context element that coroutines find under Key and that accepts cancel handlers, each called
 * with the cancellation cause.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

/** A coroutine's job, found in its context under Key. */
interface Job : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<Job>

    /** Runs handler with the cause when the job is cancelled. */
    fun invokeOnCancel(handler: (Throwable) -> Unit)
}
