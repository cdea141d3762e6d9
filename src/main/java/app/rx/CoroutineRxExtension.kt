package app.rx

import io.reactivex.Observable
import kotlinx.coroutines.runBlocking

// Maps each item by blocking on the suspending transform
fun <T : Any, R> Observable<T>.suspendMap(transform: suspend (T) -> R): Observable<R> {
    // runBlocking holds the emitting thread until transform returns for each item.
    return this.I { item: T -> runBlocking { transform(item) } }
        .d0(io.reactivex.schedulers.Schedulers.c())
        .L(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}
