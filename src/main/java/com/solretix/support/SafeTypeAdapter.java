/*
 * Type adapter whose subclasses must supply their own null-safe wrapper.
 */
package com.solretix.support;

public abstract class SafeTypeAdapter<T> extends TypeAdapter<T> {
    public abstract TypeAdapter<T> nullSafe();
}
