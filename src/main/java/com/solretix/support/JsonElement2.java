/*
 * Base type for JSON values. Subclasses override the scalar accessors they support, and every
 * element renders itself to text through the shared element adapter.
 */
package com.solretix.support;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonElement2 {
    @Deprecated
    public JsonElement2() {}

    /**
     * Writes this element as lenient JSON.
     *
     * @return the JSON text of this element.
     */
    @Override
    public String toString() {
        // The writer targets an in-memory StringWriter, so an IOException is treated as impossible
        // and rethrown as an AssertionError.
        try {
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            jsonWriter.lenient = true;
            JsonAdapters.ELEMENT.write(jsonWriter, this);
            return stringWriter.toString();
        } catch (IOException impossible) {
            throw new AssertionError(impossible);
        }
    }

    /**
     * Default for types without a string form; throws UnsupportedOperationException naming the
     * concrete subclass, such as JsonObject2.
     */
    public String getAsString(){
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public Number getAsNumber()
    {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /**
     * Fails with IllegalStateException that embeds this element's JSON text when it is not a
     * primitive.
     */
    public final JsonPrimitive2 getAsJsonPrimitive()
    {
        if (this instanceof JsonPrimitive2)
        {
            return (JsonPrimitive2) this;
        }
        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }
}
