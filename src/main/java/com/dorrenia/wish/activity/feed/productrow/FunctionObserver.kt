/*
 * Adapts a plain Kotlin function into a LiveData Observer whose equality and hash follow the
 * wrapped function, so two wrappers around the same function instance count as the same observer.
 */
package com.dorrenia.wish.activity.feed.productrow

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: T) {
        function.invoke(t)
    }
}
