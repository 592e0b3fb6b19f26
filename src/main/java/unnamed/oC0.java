package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * protobuf's UnknownFieldSetLite (shaded copy): the fields that the schema did not know, as
 * tag/value pairs; c is the memoized serialized size (-1 until computed).
 */
public final class oC0 {
    public static final oC0 EMPTY = new oC0(new ArrayList<>());
    public final List<Object> fields;
    public int c = -1;

    public oC0(List<Object> fields) {
        this.fields = fields;
    }

    /** The fields of first followed by those of second. */
    public static oC0 merge(oC0 first, oC0 second) {
        if (second.fields.isEmpty()) {
            return first;
        }
        ArrayList<Object> all = new ArrayList<>(first.fields);
        all.addAll(second.fields);
        return new oC0(all);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof oC0 && this.fields.equals(((oC0) other).fields);
    }

    @Override
    public int hashCode() {
        return this.fields.hashCode();
    }
}
