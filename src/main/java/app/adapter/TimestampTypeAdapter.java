/*
 * Serializes java.sql.Timestamp with Gson by handing it to the adapter Gson already has for
 * java.util.Date, so timestamps use the same JSON form as dates. FACTORY gives out this adapter
 * only for Timestamp, and read turns the decoded Date back into a Timestamp.
 */
package app.adapter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonReader;

public class TimestampTypeAdapter extends TypeAdapter<Timestamp> {
    public final TypeAdapter<Date> dateAdapter;

    // Builds this adapter for java.sql.Timestamp on top of the Date adapter
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() == java.sql.Timestamp.class) {
                return (TypeAdapter<T>) new TimestampTypeAdapter(gson.getAdapter(Date.class));
            }
            // Returning null tells Gson this factory does not handle the requested type, so Gson
            // goes on to its other factories.
            return null;
        }
    };

    public TimestampTypeAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override public void write(JsonWriter out, Timestamp value) throws IOException {
        dateAdapter.write(out, value);
    }

    @Override public Timestamp read(JsonReader in) throws IOException {
        Date date = dateAdapter.read(in);
        // The Timestamp is rebuilt from epoch milliseconds, so precision finer than a millisecond
        // is not restored; a null Date from the delegate gives null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }
}
