/*
 * Declares a generic source that yields a value of type T on each get call.
 */
package com.solretix.support;

public interface Supplier<T> {
    T get();
}
