package app.adapter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import o00oo0oO.o0O0O0Oo_2;
import o00oo0oO.o0O0O0o0_2;
import o00oo0oO.o0OoOoOo_2;

import o00ooO.o00O00_2;

import o00ooOO0.o000O00O_2;
import o00ooOO0.o000Oo0_2;

/**
 * Serializes java.sql.Timestamp by delegating to the Date adapter, so both types share one wire
 * format. Sub-millisecond nanos are lost on the round trip.
 */
public class TimestampTypeAdapter extends o0O0O0Oo_2<Timestamp> {
    public final o0O0O0Oo_2<Date> dateAdapter;

    // Builds this adapter for java.sql.Timestamp on top of the Date adapter
    public static final o0O0O0o0_2 FACTORY = new o0O0O0o0_2() {
        @Override public <T> o0O0O0Oo_2<T> super__5(o0OoOoOo_2 gson, o00O00_2<T> type) {
            if (type.OooO00o() == java.sql.Timestamp.class) {
                // Matches only the exact Timestamp class, not subclasses. Any other type gets null
                // so the next factory can try it.
                return (o0O0O0Oo_2<T>) new TimestampTypeAdapter(gson.OooOO0O(Date.class));
            }
            return null;
        }
    };

    public TimestampTypeAdapter(o0O0O0Oo_2<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override public void OooO0O0(o000O00O_2 out, Timestamp value) throws IOException {
        dateAdapter.OooO0O0(out, value);
    }

    @Override public Timestamp ʻ(o000Oo0_2 in) throws IOException {
        Date date = dateAdapter.ʻ(in);
        // A null from the Date adapter stays null instead of becoming an epoch-zero Timestamp.
        return date != null ? new Timestamp(date.getTime()) : null;
    }
}
