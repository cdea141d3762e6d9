package com.dorrenia.wish.api_models.infra

import crashreporting.CrashReporter
import kotlinx.coroutines.CancellableContinuation

// Resumes are dropped and reported once the wrapped continuation is no longer active
class SafeCancellableContinuation<T>(
    val continuation: CancellableContinuation<T>
) : CancellableContinuation<T> by continuation {

    /**
     * Only this entry is guarded; other members delegate straight through.
     */
    override fun resumeWith(result: Result<T>) {
        if (isActive) {
            continuation.resumeWith(result)
        } else {
            // Reported instead of thrown, so a late resume never crashes the caller.
            CrashReporter.recordException(
                IllegalStateException("Resumed with inactive SafeCancellableContinuation")
            )
        }
    }
}
