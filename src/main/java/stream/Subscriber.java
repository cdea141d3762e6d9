/*
 * Declares the four callbacks a consumer of a stream of items implements.
 */
package stream;

public interface Subscriber<T> {
    void onSubscribe(Subscription sub);

    void onNext(T item);

    void onError(Throwable t);

    void onComplete();
}
