package app.rx

import io.reactivex.Observable
import kotlinx.coroutines.runBlocking

// Maps each item by blocking on the suspending transform
fun <T : Any, R> Observable<T>.suspendMap(transform: suspend (T) -> R): Observable<R> {
    // runBlocking holds the emitting thread until transform returns for each item.
    return this.map { item: T -> runBlocking { transform(item) } }
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}
