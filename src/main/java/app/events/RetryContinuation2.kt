package app.events

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation for [TtsServiceToggler.findMatchingVoiceFeature]. */
internal class RetryContinuation2(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the top bit marks this as a resumed call, so findMatchingVoiceFeature continues
        // at label and ignores the null arguments.
        label = label or (1 shl 31)
        return TtsServiceToggler.findMatchingVoiceFeature(null, null, null, this)
    }
}
