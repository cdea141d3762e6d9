/*
 * Holds an ordered list of JSON elements. The array is iterated, compared and hashed by its
 * contents, and can be read as a string or a number only when it wraps exactly one element.
 */
package com.solretix.support;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsonArray extends JsonElement2 implements Iterable<JsonElement2> {

    public final ArrayList<JsonElement2> elements;

    public JsonArray() {
        this.elements = new ArrayList();
    }

    /**
     * Unwraps a one-element array, so [5] yields 5; an array such as [] or [1, 2] throws
     * IllegalStateException stating its size.
     */
    private JsonElement2 getSingleElement() {

        int size = elements.size();
        if (size == 1) {
            return elements.get(0);
        }
        throw new IllegalStateException("Array must have size 1, but has size " + size);
    }


    @Override
    public String getAsString() {
        return getSingleElement().getAsString();
    }

    @Override
    public boolean equals(Object o) {
        // Relies on ArrayList equality, so two arrays with the same elements in a different order
        // are not equal.
        return (o == this) || (o instanceof JsonArray && ((JsonArray) o).elements.equals(this.elements));
    }

    @Override
    public Number getAsNumber() {
        return getSingleElement().getAsNumber();
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }

    @Override
    public Iterator<JsonElement2> iterator() {
        return elements.iterator();
    }
}
