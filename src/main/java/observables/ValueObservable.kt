package observables

import hq.j_2
import hq.n_2

internal abstract class ValueObservable<T : Any> : j_2<T>() {

    override fun c0(observer: n_2<in T>) {
        // emitValue always runs before produceValue is called for this observer.
        emitValue(observer)
        observer.c(produceValue())
    }

    protected abstract fun produceValue(): T

    protected abstract fun emitValue(observer: n_2<in T>)
}
