/*
 * Declares the request and cancel calls a subscriber uses on its subscription.
 */
package stream;

public interface Subscription {
    void request(long n);

    void cancel();
}
