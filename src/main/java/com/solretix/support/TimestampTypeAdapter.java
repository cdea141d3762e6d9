/*
 * Lets java.sql.Timestamp values be written and read through the existing Date adapter. FACTORY
 * supplies this adapter only when the requested raw type is exactly Timestamp and returns null for
 * any other type, including Timestamp subclasses.
 */
package com.solretix.support;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

final class TimestampTypeAdapter extends TypeAdapter {
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.rawType == Timestamp.class) {
                return (TypeAdapter<T>) new TimestampTypeAdapter(gson.getAdapter(TypeToken.get(Date.class)));
            }
            return null;
        }
    };
    private final TypeAdapter<Date> dateAdapter;

    private TimestampTypeAdapter(TypeAdapter<Date> typeAdapter) {
        this.dateAdapter = typeAdapter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        Timestamp timestamp = (Timestamp) value;
        this.dateAdapter.write(jsonWriter, timestamp);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        Date read = this.dateAdapter.read(jsonReader);
        if (read != null) {
            // The Date read from JSON becomes a Timestamp with the same millisecond value; a null
            // Date yields null.
            return new Timestamp(read.getTime());
        }
        return null;
    }
}
