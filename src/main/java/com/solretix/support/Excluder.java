/*
 * Decides per raw class whether values are left out of JSON, acting as a type adapter factory.
 * create checks excludeClass and hasExclusionStrategy once per type token and returns null when
 * neither direction is excluded, leaving the type to other adapters. Otherwise its adapter writes
 * JSON null or skips the input value for each excluded direction, and hands the other direction to
 * a delegate fetched from gson on first use.
 */
package com.solretix.support;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class Excluder implements TypeAdapterFactory, Cloneable {
    public static final Excluder DEFAULT = new Excluder();
    /**
     * -1.0 turns the Since and Until checks in excludeClass off; any other value is compared with
     * those annotations.
     */
    public double version = -1.0d;
    public int modifiers = 136;
    /**
     * When false, non-static member classes are excluded in both directions.
     */
    public boolean serializeInnerClasses = true;
    public List<ExclusionStrategy> serializationStrategies = Collections.emptyList();
    public List<ExclusionStrategy> deserializationStrategies = Collections.emptyList();

    @Override
    public final <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> typeToken) {
        Class<?> cls = typeToken.rawType;
        final boolean excludeClass = excludeClass(cls);
        final boolean skipSerialize = excludeClass || hasExclusionStrategy(true);
        final boolean skipDeserialize = excludeClass || hasExclusionStrategy(false);
        if (!skipSerialize) {
            if (!skipDeserialize) {
                return null;
            }
        }
        return new TypeAdapter<T>() {
            // Fetched on first use and shared by read and write, so an adapter that only skips
            // never fetches it.
            private TypeAdapter<T> delegate;

            @Override
            public final T read(JsonReader jsonReader) throws IOException {
                if (!skipDeserialize) {
                    TypeAdapter<T> typeAdapter = this.delegate;
                    if (typeAdapter == null) {
                        typeAdapter = gson.getDelegateAdapter(Excluder.this, typeToken);
                        this.delegate = typeAdapter;
                    }
                    return typeAdapter.read(jsonReader);
                }
                // skipValue consumes the next JSON value, whatever its type, and the excluded
                // value is read as null.
                jsonReader.skipValue();
                return null;
            }

            @Override
            public final void write(JsonWriter jsonWriter, T t) throws IOException {
                if (skipSerialize) {
                    jsonWriter.nullValue();
                    return;
                }
                TypeAdapter<T> typeAdapter = this.delegate;
                if (typeAdapter == null) {
                    typeAdapter = gson.getDelegateAdapter(Excluder.this, typeToken);
                    this.delegate = typeAdapter;
                }
                typeAdapter.write(jsonWriter, t);
            }
        };
    }

    public final boolean hasExclusionStrategy(boolean serialization) {
        // Returns true at the first strategy whose configure() returns true; an empty list, as the
        // emptyList defaults give, returns false.
        for (ExclusionStrategy strategy : serialization ? this.serializationStrategies : this.deserializationStrategies) {
            if (strategy.configure()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInnerClass(Class<?> cls) {
        // 8 is the static modifier bit, so a static nested class is not inner; only non-static
        // member classes are.
        if (!cls.isMemberClass() || (cls.getModifiers() & 8) != 0) {
            return false;
        }
        return true;
    }

    public static boolean isAnonymousOrLocal(Class<?> cls) {
        return !Enum.class.isAssignableFrom(cls) && (cls.getModifiers() & 8) == 0
                && (cls.isAnonymousClass() || cls.isLocalClass());
    }

    private Excluder copy() {
        try {
            return (Excluder) super.clone();
        } catch (CloneNotSupportedException e) {
            // Excluder implements Cloneable, so super.clone does not throw here.
            throw new AssertionError(e);
        }
    }

    public final boolean excludeClass(Class<?> cls) {
        if (this.version != -1.0d) {
            Since since = cls.getAnnotation(Since.class);
            Until until = cls.getAnnotation(Until.class);
            // Example: at version 1.5 a class with Since 2.0 fails 1.5 >= 2.0 and is excluded; at
            // version 2.0 it is kept.
            if (since != null && !(this.version >= since.getInstance())) {
                return true;
            }
            // The bound is exclusive: Until 1.5 excludes the class at version 1.5 but keeps it at
            // 1.4.
            if (until != null && !(this.version < until.getInstance())) {
                return true;
            }
        }
        if (!this.serializeInnerClasses) {
            if (isInnerClass(cls)) {
                return true;
            }
        }
        return isAnonymousOrLocal(cls);
    }

    @Override
    protected final Object clone() {
        return copy();
    }
}
