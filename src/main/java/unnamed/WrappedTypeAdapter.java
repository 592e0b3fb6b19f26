/*
 * Type adapter that wraps a delegate and converts according to kind. Kind 0 maps dates to
 * Timestamp, 1 maps numbers to AtomicLong, and 2 maps a JSON array of numbers to AtomicLongArray.
 * Any other kind passes values through to the delegate but handles JSON null itself. For each
 * kind, read and write mirror each other.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public final class WrappedTypeAdapter extends TypeAdapter {
    public static final BuiltinAdapterFactory FACTORY = new BuiltinAdapterFactory(4);
    public final int kind;
    public final TypeAdapter delegate;

    @Override
    public final Object read(JsonReader in) {
        switch (this.kind) {
            case 0:
                // A null date from the delegate gives a null result; otherwise the millisecond
                // time is kept.
                Date date = (Date) this.delegate.read(in);
                if (date != null) {
                    return new Timestamp(date.getTime());
                }
                return null;
            case 1:
                Number number = (Number) this.delegate.read(in);
                // The delegate's number is narrowed with longValue, so a decimal such as 3.9 would
                // become 3.
                return new AtomicLong(number.longValue());
            case 2:
                // Values are gathered in a list first because the length is known only after the
                // array ends: [3, 5] gives an AtomicLongArray of length 2 holding 3 and 5.
                ArrayList arrayList = new ArrayList();
                in.beginArray();
                while (in.hasNext()) {
                    arrayList.add(Long.valueOf(((Number) this.delegate.read(in)).longValue()));
                }
                in.endArray();
                int size = arrayList.size();
                AtomicLongArray atomicLongArray = new AtomicLongArray(size);
                for (int i = 0; i < size; i++) {
                    atomicLongArray.set(i, ((Long) arrayList.get(i)).longValue());
                }
                return atomicLongArray;
            default:
                // A JSON null is consumed here and never reaches the delegate.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                return this.delegate.read(in);
        }
    }

    public WrappedTypeAdapter(TypeAdapter delegate, int i) {
        this.kind = i;
        this.delegate = delegate;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) {
        switch (this.kind) {
            case 0:
                // Timestamp is a Date, so the delegate writes it as it would any date.
                this.delegate.write(jsonWriter, (Timestamp) obj);
                return;
            case 1:
                // Writes a snapshot of the current value as a Long.
                this.delegate.write(jsonWriter, Long.valueOf(((AtomicLong) obj).get()));
                return;
            case 2:
                AtomicLongArray atomicLongArray = (AtomicLongArray) obj;
                jsonWriter.beginArray();
                int length = atomicLongArray.length();
                for (int i = 0; i < length; i++) {
                    this.delegate.write(jsonWriter, Long.valueOf(atomicLongArray.get(i)));
                }
                jsonWriter.endArray();
                return;
            default:
                // A null value is written as JSON null without calling the delegate.
                if (obj == null) {
                    jsonWriter.nullValue();
                    return;
                } else {
                    this.delegate.write(jsonWriter, obj);
                    return;
                }
        }
    }
}
