package app.rx

import hq.j_2
import kotlinx.coroutines.runBlocking

// Maps each item by blocking on the suspending transform
fun <T : Any, R> j_2<T>.suspendMap(transform: suspend (T) -> R): j_2<R> {
    // runBlocking holds the emitting thread until transform returns for each item.
    return this.I { item: T -> runBlocking { transform(item) } }
        .d0(Dq.a_2.c())
        .L(kq.a_2.a())
}
