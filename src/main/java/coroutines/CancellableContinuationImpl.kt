/*
 * Makes a continuation resume once, from whichever comes first: resumeWith or the cancellation of
 * its context's Job. initCancellability must be called to register the cancel path. getResult then
 * returns the stored result or marks the continuation suspended.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Wraps a suspended coroutine's continuation so that it resumes once: when resumed, or when the Job
 * of its context is cancelled.
 */
class CancellableContinuationImpl(private val delegate: Continuation<Unit>, @JvmField val resumeMode: Int) :
    Continuation<Unit> {
    private var result: Result<Unit>? = null
    private var suspended = false

    override val context get() = delegate.context

    fun initCancellability() {
        // With no Job in the context, nothing is registered, and only resumeWith can finish the
        // continuation.
        context[Job.Key]?.invokeOnCancel { resumeWith(Result.failure(it)) }
    }

    override fun resumeWith(result: Result<Unit>) {
        synchronized(this) {
            // The first result wins, and later ones are dropped, including a cancel that arrives
            // after a resume.
            if (this.result != null) return
            this.result = result
            // Until getResult has suspended, the result is only stored, and getResult returns it
            // directly without resuming the delegate.
            if (!suspended) return
        }
        // The delegate is resumed outside the lock, so its code never runs while this object is
        // locked.
        delegate.resumeWith(result)
    }

    /** The result when already resumed; otherwise COROUTINE_SUSPENDED, and a later resume goes on. */
    fun getResult(): Any? {
        val done = synchronized(this) {
            result ?: run {
                suspended = true
                return COROUTINE_SUSPENDED
            }
        }
        // A failure result is rethrown here through getOrThrow.
        return done.getOrThrow()
    }
}
