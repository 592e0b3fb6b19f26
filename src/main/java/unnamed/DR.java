package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/** A month of the date picker: p is its first moment (UTC), in milliseconds. */
public final class DR {
    public final long p;

    private DR(long firstMillis) {
        this.p = firstMillis;
    }

    /** The month of that year (month 0 is January). */
    public static DR d(int year, int month) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, 1);
        return new DR(calendar.getTimeInMillis());
    }
}
