/*
 * Base Observable that, for each subscriber, runs the subclass's emitValue hook and then pushes
 * one value from produceValue.
 */
package observables

import io.reactivex.Observable
import io.reactivex.Observer

internal abstract class ValueObservable<T : Any> : Observable<T>() {

    override fun subscribeActual(observer: Observer<in T>) {
        emitValue(observer)
        observer.onNext(produceValue())
    }

    protected abstract fun produceValue(): T

    protected abstract fun emitValue(observer: Observer<in T>)
}
